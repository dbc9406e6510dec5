/*
 * Stand-in for the Sina Weibo SDK (com.weibo.sdk.android.api), which can't be had here.
 * update() really posts the status to http://api.weibo.com/2/statuses/update.json on a worker
 * thread and reports the service's answer to the listener.
 */
package com.weibo.sdk.android.api;

import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.net.RequestListener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class StatusesAPI {
    static final String UPDATE_URL = "http://api.weibo.com/2/statuses/update.json";
    private final Oauth2AccessToken accessToken;

    public StatusesAPI(Oauth2AccessToken accessToken) {
        this.accessToken = accessToken;
    }

    public void update(final String content, final String lat, final String lon,
            final RequestListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    StringBuilder body = new StringBuilder();
                    body.append("access_token=").append(URLEncoder.encode(accessToken.getToken(), "UTF-8"));
                    body.append("&status=").append(URLEncoder.encode(content, "UTF-8"));
                    if (lat != null && lat.length() > 0) {
                        body.append("&lat=").append(URLEncoder.encode(lat, "UTF-8"));
                    }
                    if (lon != null && lon.length() > 0) {
                        body.append("&long=").append(URLEncoder.encode(lon, "UTF-8"));
                    }
                    HttpURLConnection conn = (HttpURLConnection) new URL(UPDATE_URL).openConnection();
                    conn.setRequestMethod("POST");
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    OutputStream out = conn.getOutputStream();
                    out.write(body.toString().getBytes("UTF-8"));
                    out.close();
                    int code = conn.getResponseCode();
                    InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
                    String reply = read(in);
                    conn.disconnect();
                    if (code == HttpURLConnection.HTTP_OK) {
                        listener.onComplete(reply);
                    } else {
                        listener.onError(new WeiboException(reply));
                    }
                } catch (IOException e) {
                    listener.onIOException(e);
                }
            }
        }).start();
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (in != null) {
            byte[] buf = new byte[1024];
            for (int n; (n = in.read(buf)) != -1;) {
                out.write(buf, 0, n);
            }
            in.close();
        }
        return out.toString("UTF-8");
    }
}
