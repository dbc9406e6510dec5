/*
 * Runs an OAuth token flow for the provider named by the "thrid_weibo" extra, then takes the
 * resulting UserInfo from a later intent in onNewIntent. onCreate builds a static OAuth with the
 * provider's key, secret and endpoint URLs and calls requestAccessToken with CALLBACKURL.
 * onNewIntent stores the user in a ConfigHelper static field that AccountBindActivity reads as the
 * bound state. For Tencent it also saves the token to WeiBoDB and posts a share. A
 * "CloseAuthorizefilter" broadcast finishes the screen early.
 */
package com.dordenex.peng;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.Toast;

import com.argthdk.qinbaoarg.R;
import com.drabedex.android.oversize.MyApplication;
import com.drabedex.android.oversize.dao.WeiBoDB;
import com.drabedex.android.oversize.domain.WeiBoToken;
import com.drabedex.android.oversize.tencent.TencentWeibo;

/**
 * 授权
 */
public class AuthorizeActivity extends Activity {

	/**
	 * Callback address passed to every requestAccessToken call below.
	 */
	public static final String CALLBACKURL = "app:AuthorizeActivity";

	/**
	 * Replaced only when onCreate sees one of the four known providers; any other value leaves the
	 * previous flow in place.
	 */
	public static OAuth oauth;

	/** The close receiver while it is registered. */
	private CloseBroadcastReciver closeReciver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApplication.getInstance().addActivity(this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("CloseAuthorizefilter");
		// Lets other code close this screen with a "CloseAuthorizefilter" broadcast. The receiver
		// unregisters itself when it fires, or onDestroy does.
		closeReciver = new CloseBroadcastReciver();
		this.registerReceiver(closeReciver, intentFilter);
		Intent intent = getIntent();
		String provider = intent.getStringExtra("thrid_weibo");
		// With no extra the screen stays open with no flow started, though the close receiver is
		// already registered.
		if (provider == null)
			return;
		if (provider.equals("sina_weibo")) {
			oauth = new OAuth("sina_weibo", "YOUR_SINA_APP_KEY",
					"YOUR_SINA_APP_SECRET");
			oauth.requestAccessToken(this, CALLBACKURL,
					"http://api.t.sina.com.cn/oauth/request_token",
					"http://api.t.sina.com.cn/oauth/access_token",
					"http://api.t.sina.com.cn/oauth/authorize?display=mobile");
		} else if (provider.equals("tencent_weibo")) {
			oauth = new OAuth("tencent_weibo", "YOUR_TENCENT_APP_KEY",
					"YOUR_TENCENT_APP_SECRET");
			oauth.requestAccessToken(this, CALLBACKURL,
					"https://open.t.qq.com/cgi-bin/request_token",
					"https://open.t.qq.com/cgi-bin/access_token",
					"https://open.t.qq.com/cgi-bin/authorize");
		} else if (provider.equals("sohu_weibo")) {
			oauth = new OAuth("sohu_weibo", "consumerkey for sohu",
					"consumersecret for sohu");
			oauth.requestAccessToken(this, CALLBACKURL,
					"http://api.t.sohu.com/oauth/request_token",
					"http://api.t.sohu.com/oauth/access_token",
					"http://api.t.sohu.com/oauth/authorize");
		} else if (provider.equals("netease_weibo")) {
			oauth = new OAuth("netease_weibo", "consumerkey for netease",
					"consumersecret for netease");
			oauth.requestAccessToken(this, CALLBACKURL,
					"http://api.t.163.com/oauth/request_token",
					"http://api.t.163.com/oauth/access_token",
					"http://api.t.163.com/oauth/authorize?client_type=mobile");
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		UserInfo userinfo = (UserInfo) intent
				.getSerializableExtra("userinfo");
		// Intents without a "userinfo" extra are ignored and leave the screen open.
		if (userinfo == null) {
			return;
		}
		System.out.println("-userinfo-" + userinfo);
		WeiBoDB db = new WeiBoDB(this);
		if (userinfo.getWeiboId().equals("sina_weibo")) {
		} else if (userinfo.getWeiboId().equals("sohu_weibo")) {
			ConfigHelper.USERINFO_SOHU = userinfo;
		} else if (userinfo.getWeiboId().equals("tencent_weibo")) {
			ConfigHelper.USERINFO_TENCENT = userinfo;
			WeiBoToken weiBoToken = new WeiBoToken();
			weiBoToken.setWeiboId(2);
			weiBoToken.setWeiboName("腾讯微博");
			weiBoToken.setToken(userinfo.getToken());
			weiBoToken.setTokenSecret(userinfo.getTokenSecret());
			// Saving to the database keeps the token after the process ends, when the static
			// ConfigHelper field is lost.
			db.saveWeiboToken(weiBoToken);
			TencentWeibo tencentWeibo = new TencentWeibo();
			tencentWeibo.add(weiBoToken.getToken(), weiBoToken.getTokenSecret(), "json",
					getString(R.string.share_tencent_content), "127.0.0.1");
			Toast.makeText(this, "已绑定该微博,分享成功", Toast.LENGTH_LONG).show();
		} else if (userinfo.getWeiboId().equals("netease_weibo")) {
			ConfigHelper.USERINFO_NETEASE = userinfo;
		}
		if (db != null) {
			db.close();
		}
		// Any non-null userinfo, whatever its provider, closes this screen and returns to the one
		// that started it.
		this.finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// This unregisters the close receiver if it has not fired, and OAuth's static receiver.
		if (closeReciver != null) {
			unregisterReceiver(closeReciver);
		}
		unregisterReceiver(OAuth.reciver);
	}

	private class CloseBroadcastReciver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// Clearing the field after unregistering stops onDestroy from unregistering the same
			// receiver again, which Android rejects with an IllegalArgumentException.
			if (action.equals("CloseAuthorizefilter")) {
				unregisterReceiver(this);
				closeReciver = null;
				finish();
			}
		}
	}

}
