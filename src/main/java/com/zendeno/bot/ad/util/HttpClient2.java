package com.zendeno.bot.ad.util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * POST 请求：HTTP 200 → statusCode 1，其他状态或异常 → statusCode 2
 */
public final class HttpClient2 {

    private static final int TIME_OUT = 30 * 1000;

    /**
     * Never throws and never returns null; every failure becomes statusCode 2 with a reason in
     * body.
     */
    public static HttpResponse2 post(String url, byte[] body) {
        HttpResponse2 response = new HttpResponse2();
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            // Both connecting and each read may wait up to 30 s.
            conn.setConnectTimeout(TIME_OUT);
            conn.setReadTimeout(TIME_OUT);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            OutputStream out = conn.getOutputStream();
            out.write(body);
            out.close();
            int status = conn.getResponseCode();
            if (status == HttpURLConnection.HTTP_OK) {
                response.statusCode = 1;
                response.body = read(conn.getInputStream());
            } else {
                response.statusCode = 2;
                // A non-200 reply's body is not read; only the status appears in the message.
                response.body = "HTTP " + status;
            }
        } catch (Exception e) {
            response.statusCode = 2;
            // String.valueOf turns a null message into the text "null", so body is never null.
            response.body = String.valueOf(e.getMessage());
        } finally {
            if (conn != null) {
                // Runs on success and on failure, so the connection is released either way.
                conn.disconnect();
            }
        }
        return response;
    }

    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1;) {
            out.write(buffer, 0, n);
        }
        in.close();
        // The reply is decoded as UTF-8 whatever charset the server declares.
        return out.toString("UTF-8");
    }
}
