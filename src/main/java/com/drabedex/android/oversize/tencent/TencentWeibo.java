package com.drabedex.android.oversize.tencent;

import android.util.Log;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import oauth.signpost.OAuthConsumer;
import oauth.signpost.basic.DefaultOAuthConsumer;
import oauth.signpost.http.HttpParameters;

/**
 * 腾讯微博：用已授权的 token 发一条微博（t/add）
 */
public class TencentWeibo {
	private static final String ADD_URL = "http://open.t.qq.com/api/t/add";
	private static final String APP_KEY = "YOUR_TENCENT_APP_KEY";
	private static final String APP_SECRET = "YOUR_TENCENT_APP_SECRET";

	public TencentWeibo() {
	}

	// 在后台线程签名并发送，不读结果
	public void add(final String token, final String tokenSecret, final String format,
			final String content, final String clientIp) {
		// Fire and forget: the caller gets no result, and the response code is only logged.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					OAuthConsumer consumer = new DefaultOAuthConsumer(APP_KEY, APP_SECRET);
					consumer.setTokenWithSecret(token, tokenSecret);
					HttpParameters params = new HttpParameters();
					// Signpost adds these parameters to the signature base string, so they have to
					// describe the same values sent in the body.
					params.put("format", percentEncode(format));
					params.put("content", percentEncode(content));
					params.put("clientip", percentEncode(clientIp));
					consumer.setAdditionalParameters(params);
					String body = "format=" + URLEncoder.encode(format, "UTF-8")
							+ "&content=" + URLEncoder.encode(content, "UTF-8")
							+ "&clientip=" + URLEncoder.encode(clientIp, "UTF-8");
					HttpURLConnection conn = (HttpURLConnection) new URL(ADD_URL).openConnection();
					// The method must be set before sign, because signing reads it from the
					// connection.
					conn.setRequestMethod("POST");
					conn.setDoOutput(true);
					// 表单参数已放进签名；Content-Type 在签名后设置（签名时读不到连接的表单内容）
					consumer.sign(conn);
					conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
					OutputStream out = conn.getOutputStream();
					out.write(body.getBytes("UTF-8"));
					out.close();
					// getResponseCode sends the request and waits for the reply. The body is never
					// read.
					Log.d("TencentWeibo", "t/add " + conn.getResponseCode());
					conn.disconnect();
				} catch (Exception e) {
					Log.e("TencentWeibo", "t/add error", e);
				}
			}
		}).start();
	}

	private static String percentEncode(String value) {
		return oauth.signpost.OAuth.percentEncode(value);
	}
}
