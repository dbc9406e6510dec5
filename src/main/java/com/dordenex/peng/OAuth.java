package com.dordenex.peng;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.argthdk.qinbaoarg.R;

import java.net.URLDecoder;

import oauth.signpost.OAuthConsumer;
import oauth.signpost.OAuthProvider;
import oauth.signpost.basic.DefaultOAuthConsumer;
import oauth.signpost.basic.DefaultOAuthProvider;

/**
 * OAuth 1.0a 授权（腾讯、搜狐、网易微博）：取 request token，在网页里登录授权，
 * 回调地址带回 oauth_verifier，再换 access token，交给 AuthorizeActivity.onNewIntent。
 */
public class OAuth {
	public static final String ACTION_VERIFIER = "com.dordenex.peng.OAUTH_VERIFIER";
	public static final String EXTRA_VERIFIER = "verifier";
	private static final String TAG = "OAuth";

	/**
	 * Static, and replaced on every requestAccessToken call, so only the newest receiver can be
	 * reached for unregistering.
	 */
	public static BroadcastReceiver reciver;

	private String weiboId;
	private OAuthConsumer consumer;
	private OAuthProvider provider;
	private Activity activity;

	public OAuth(String weiboId, String consumerKey, String consumerSecret) {
		this.weiboId = weiboId;
		consumer = new DefaultOAuthConsumer(consumerKey, consumerSecret);
	}

	public void requestAccessToken(Activity activity, final String callbackUrl,
			String requestTokenUrl, String accessTokenUrl, String authorizeUrl) {
		this.activity = activity;
		provider = new DefaultOAuthProvider(requestTokenUrl, accessTokenUrl, authorizeUrl);
		// 先注册接收授权码的广播（AuthorizeActivity.onDestroy 会注销它）
		reciver = new VerifierReceiver();
		// Registered before the network thread starts, because the web page can send the verifier
		// as soon as it loads.
		activity.registerReceiver(reciver, new IntentFilter(ACTION_VERIFIER));
		// Fetching the request token is network I/O, so it runs off the UI thread. A failure is
		// only logged and the page never opens.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// The consumer now holds the request token. The same consumer must later be
					// passed to retrieveAccessToken.
					String authUrl = provider.retrieveRequestToken(consumer, callbackUrl);
					showAuthorizePage(authUrl, callbackUrl);
				} catch (Exception e) {
					Log.e(TAG, "request token error", e);
				}
			}
		}).start();
	}

	// 在 webview 布局里打开授权页面
	private void showAuthorizePage(final String authUrl, final String callbackUrl) {
		// Called from the worker thread, and views may only be changed on the UI thread.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				activity.setContentView(R.layout.webview);
				((TextView) activity.findViewById(R.id.title)).setText("微博授权");
				activity.findViewById(R.id.weibo_back_btn).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						activity.sendBroadcast(new Intent("CloseAuthorizefilter"));
					}
				});
				WebView webView = (WebView) activity.findViewById(R.id.webView);
				webView.setWebViewClient(new WebViewClient() {
					@Override
					public boolean shouldOverrideUrlLoading(WebView view, String url) {
						// Intercepts the callback redirect so the WebView never tries to load it.
						// The verifier is null if the parameter is missing.
						if (url.startsWith(callbackUrl)) {
							Intent intent = new Intent(ACTION_VERIFIER);
							intent.putExtra(EXTRA_VERIFIER, getQueryParameter(url, "oauth_verifier"));
							activity.sendBroadcast(intent);
							return true;
						}
						return false;
					}
				});
				webView.loadUrl(authUrl);
			}
		});
	}

	// 回调地址 "app:AuthorizeActivity?..." 不是层级URI，自己解析参数
	static String getQueryParameter(String url, String name) {
		// Returns the first matching value, decoded as UTF-8; e.g.
		// "app:X?a=1&oauth_verifier=ab%2Bc" gives "ab+c". Returns null with no '?' or no match.
		// Pairs with no '=' or an empty name are skipped.
		int q = url.indexOf('?');
		if (q < 0) {
			return null;
		}
		for (String pair : url.substring(q + 1).split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0 && pair.substring(0, eq).equals(name)) {
				try {
					return URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
				} catch (Exception e) {
					// A value that fails to decode is returned raw.
					return pair.substring(eq + 1);
				}
			}
		}
		return null;
	}

	/**
	 * Exchanges the verifier for an access token on its own thread, then opens AuthorizeActivity
	 * with the result. Errors are only logged.
	 */
	private class VerifierReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			final String verifier = intent.getStringExtra(EXTRA_VERIFIER);
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						provider.retrieveAccessToken(consumer, verifier);
						// After retrieveAccessToken, the consumer's token and secret are the
						// access pair, no longer the request pair.
						final UserInfo userInfo = new UserInfo(weiboId, consumer.getToken(),
								consumer.getTokenSecret());
						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								activity.startActivity(new Intent(activity, AuthorizeActivity.class)
										.putExtra("userinfo", userInfo));
							}
						});
					} catch (Exception e) {
						Log.e(TAG, "access token error", e);
					}
				}
			}).start();
		}
	}
}
