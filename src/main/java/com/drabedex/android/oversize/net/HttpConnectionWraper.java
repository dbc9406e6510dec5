/*
 * Fetches a URL held per instance over HTTP and returns it as text, raw bytes or a decoded Bitmap.
 * getContent, getByte and getPicture each get a configured GET connection from getConnection. They
 * read only on HTTP 200, close the stream and disconnect in finally, and return null on failure.
 * getPicture2 and getDefaultHttpClient use the Apache HttpClient instead, and the static
 * getHtmlCodes reroutes a URL through a fixed gateway address.
 */
package com.drabedex.android.oversize.net;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Proxy;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;

import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;

public class HttpConnectionWraper {
    /**
     * Connect timeout in milliseconds, 30 * 1000 = 30000; only the connect phase is bounded, since
     * no read timeout is set.
     */
    private static final int TIME_OUT = 30*1000;
    private String url;
    private Context mContext;

    /**
     * Leaves url and mContext null, so getConnection returns null for such an instance.
     */
    public HttpConnectionWraper() {
    }

    public HttpConnectionWraper(Context ctx, String url) {
        this.url = url;
        mContext = ctx;
    }

    //a configured default proxy host means a WAP access point
    private boolean isWap() {
        // Any non-null default host counts as WAP, whatever network is active; getConnection adds
        // a WiFi check, getDefaultHttpClient does not.
        String host = Proxy.getDefaultHost();
        if (host != null) {
            return true;
        }
        return false;
    }
    public HttpURLConnection getConnection() {
        HttpURLConnection conn = null;
        try {
            if (url == null || "".equals(url)) {
                return null;
            }
            URL sendurl = new URL(url);
            // The proxy is used only on a WAP setup without active WiFi, with host and port taken
            // from the platform proxy settings for this context.
            if (isWap() && !NetworkHttpManager.isWiFiActive(mContext)) {
                java.net.Proxy proxy = new java.net.Proxy(java.net.Proxy.Type.HTTP, new InetSocketAddress(
                        Proxy.getHost(mContext), Proxy.getPort(mContext)));
                conn = (HttpURLConnection) sendurl.openConnection(proxy);
            } else {
                //WIFI or direct network access method.
                conn = (HttpURLConnection) sendurl.openConnection();
                Log.d("URL:", url);
            }
            conn.setDoInput(true);
            conn.setUseCaches(false);
            // The connection is only configured here; the caller's getResponseCode or
            // getInputStream sends the request.
            conn.setRequestMethod("GET");
            //set link timeout period
            conn.setConnectTimeout(TIME_OUT);
        } catch (Exception e) {
            Log.e(getClass().getName(), "getConnection error:", e);
            // Any failure, such as a malformed URL, is logged and becomes a null return, so
            // callers must expect null.
            conn = null;
        }
        return conn;
    }

    public String getContent() {
        String temContent = null;
        HttpURLConnection httpCon = null;
        InputStream ins = null;
        try {
            httpCon = getConnection();
            // A non-200 response leaves temContent null without reading the body; a null
            // connection throws here and is handled by the catch.
            if (httpCon.getResponseCode() == HttpURLConnection.HTTP_OK) {
                ins = httpCon.getInputStream();
                byte[] data = readAll(ins);
                // readAll collects the whole body before decoding, so no UTF-8 sequence is split
                // between reads.
                temContent = new String(data, "UTF-8");   //utf-8
            }
        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage());
        } finally {
            // The finally block runs on success, non-200 and exception paths alike, and a failed
            // close is ignored.
            try {
                if (ins != null) {
                    ins.close();
                }
            } catch (IOException e) {
            }
            if (httpCon != null) {
                httpCon.disconnect();
            }
        }
        return temContent;
    }

    public Bitmap getPicture() {
        Bitmap bm = null;
        HttpURLConnection httpCon = null;
        InputStream ins = null;
        try {
            httpCon = getConnection();
            if (httpCon.getResponseCode() == HttpURLConnection.HTTP_OK) {
                // decodeStream returns null when the bytes are not a decodable image, so bm can be
                // null even on HTTP 200.
                ins = new BufferedInputStream(httpCon.getInputStream(), 1024);
                bm = BitmapFactory.decodeStream(ins);
            }
        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage());
        } finally {
            try {
                if (ins != null) {
                    ins.close();
                }
            } catch (IOException e) {
            }
            if (httpCon != null) {
                httpCon.disconnect();
            }
        }
        return bm;
    }

    /**
     * Uses HttpClient with no proxy or timeout; a bad URI returns null.
     */
    public Bitmap getPicture2() {
        /* create HttpGet object*/
        HttpGet httpRequest = null;
        Bitmap bm = null;
        try {
            URL mUrl = new URL(url);
        /*get HttpGet object*/
            try {
                httpRequest =new HttpGet(mUrl.toURI());
            } catch (URISyntaxException e1) {
                e1.printStackTrace();
                return bm;
            }
            HttpClient httpclient = new DefaultHttpClient();
            /* send a GET request */
            HttpResponse httpResponse = httpclient.execute(httpRequest);
            HttpEntity entity = httpResponse.getEntity();
            // BufferedHttpEntity holds the response in memory, so decodeStream reads from a
            // repeatable in-memory copy.
            BufferedHttpEntity bufHttpEntity = new BufferedHttpEntity(entity);
            /*get response information*/
            InputStream in = bufHttpEntity.getContent();

            bm= BitmapFactory.decodeStream(in);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }catch (IOException e) {
            e.printStackTrace();
        }
        return bm;
    }

    /**
     * The whole body, read until the stream ends, however it arrives.
     */
    private static byte[] readAll(InputStream ins) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        // Only the n bytes actually read are appended, and -1 ends the loop; a 2500-byte body
        // could arrive as 1024, 1024 and 452.
        for (int n; (n = ins.read(buf)) != -1;) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    public byte[] getByte() {
        byte[] data = null;
        HttpURLConnection httpCon = null;
        InputStream ins = null;
        try {
            httpCon = getConnection();
            if (httpCon.getResponseCode() == HttpURLConnection.HTTP_OK) {
                ins = httpCon.getInputStream();
                data = readAll(ins);
            }
        } catch (Exception e) {
            // Any exception gives null, the same result as a non-200 response.
            data = null;
        } finally {
            try {
                if (ins != null) {
                    ins.close();
                }
            } catch (IOException e) {
            }
            if (httpCon != null) {
                httpCon.disconnect();
            }
        }
        return data;
    }
    /**
     * Returns the page decoded as gb2312, or whatever bytes arrived before a failure, which may be
     * an empty string.
     */
    public static String getHtmlCodes(final String url) {
        // Cap on the collected page: 200 * 1024 = 204800 bytes.
        int maxContent = 200*1024;
		URL theurl ;
        String str  ="";
        int size=512;
        int num;
        InputStream is;
        int count;
        ByteArrayOutputStream page = new ByteArrayOutputStream();
		String httpUrl =  url;
		try {

        String BaseUrl_98 ="http://10.0.0.200";

        //route the request path through the WAP gateway
        httpUrl=httpUrl.replace("http://","");
        BaseUrl_98 = BaseUrl_98+httpUrl.substring(httpUrl.indexOf("/"));
			// The original host goes to the gateway in X-Online-Host.
			String onlineHost = httpUrl.substring(0, httpUrl.indexOf("/"));
			theurl  = new URL(BaseUrl_98);
            HttpURLConnection   flow = (HttpURLConnection)theurl.openConnection();
            flow= (HttpURLConnection) theurl.openConnection();
            flow.setRequestProperty("X-Online-Host", onlineHost);
            flow.setDoInput(true);

            flow.connect();
            is = flow.getInputStream();
			count = 0;
            //code fetched complete web page
                 Log.d(HttpConnectionWraper.class.getName(), "responseCode:"+flow.getResponseCode());

                 byte buf[] = new byte[512];
            do {
                     // size equals the 512-byte buffer length, so a read never overruns buf.
                     num = is.read(buf, 0, size);
                  if (num == -1) break;
                     // count already includes the chunk just read, so the chunk that crosses the
                     // cap is dropped and page stays at or below 204800 bytes.
                     count += num;
                     // Reading stops once maxContent is passed.
                     if (count > maxContent) break;
                     // The bytes are decoded together as gb2312 at the end, so a multibyte
                     // character split between reads stays whole.
                     page.write(buf, 0 , num);
            }while (true);
        is.close();
            flow.disconnect();
            System.gc();

		} catch (Exception e) {
            Log.e("getHtmlCode", e.getMessage());
		}
        // Decoding runs after the catch, so bytes read before a mid-stream failure are still
        // returned.
        str = new String(page.toByteArray(), java.nio.charset.Charset.forName("gb2312"));
        return str;
    }

    public DefaultHttpClient getDefaultHttpClient(){
        DefaultHttpClient client = new DefaultHttpClient();
        // Unlike getConnection, this sets the proxy whenever a default proxy host exists, even on
        // WiFi; otherwise the client connects directly.
        if(isWap()){
            HttpHost proxy = new HttpHost(   
                    Proxy.getHost(mContext), 
                    Proxy.getPort(mContext));
           client.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
        }
        return client;
    }
}
