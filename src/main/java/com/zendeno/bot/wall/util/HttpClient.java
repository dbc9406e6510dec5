package com.zendeno.bot.wall.util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * POST 请求：2xx → SUCCESS（返回内容），其他状态或异常 → FAILURE（原因）；不返回 null
 */
public final class HttpClient {

    private static final int TIME_OUT = 30 * 1000;

    public static WallResult post(String url, byte[] body) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(TIME_OUT);
            conn.setReadTimeout(TIME_OUT);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json");
            OutputStream out = conn.getOutputStream();
            out.write(body);
            out.close();
            int status = conn.getResponseCode();
            if (status / 100 != 2) {
                return new WallResult(ResultStatus.FAILURE, "HTTP " + status);
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1;) {
                reply.write(buffer, 0, n);
            }
            in.close();
            return new WallResult(ResultStatus.SUCCESS, reply.toString("UTF-8"));
        } catch (Exception e) {
            return new WallResult(ResultStatus.FAILURE, String.valueOf(e.getMessage()));
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
