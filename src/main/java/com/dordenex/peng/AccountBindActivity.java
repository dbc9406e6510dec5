/*
 * Shows four microblog accounts, marks each one already bound with a success icon, and binds or
 * posts when the user taps one. Sina goes through the Weibo SDK's OAuth2 dialog:
 * AuthDialogListener puts the returned token in the static accessToken, saves it with
 * AccessTokenKeeper, then calls updateStatus to post a fixed message. Tencent, Sohu and NetEase
 * are handed to AuthorizeActivity with a "thrid_weibo" extra, or for NetEase possibly to
 * InputVerifierActivity. Their bound state is read from static ConfigHelper fields, which
 * AuthorizeActivity fills in.
 */
package com.dordenex.peng;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.argthdk.qinbaoarg.R;
import com.drabedex.android.oversize.tencent.TencentWeibo;
import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.Weibo;
import com.weibo.sdk.android.WeiboAuthListener;
import com.weibo.sdk.android.WeiboDialogError;
import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.api.StatusesAPI;
import com.weibo.sdk.android.net.RequestListener;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 微博绑定
 */
public class AccountBindActivity extends Activity implements View.OnClickListener {

	private RelativeLayout sinaLayout;
	private RelativeLayout tencentLayout;
	private RelativeLayout sohuLayout;
	private RelativeLayout neteaseLayout;
	private Button btnBack;
	private ImageButton btnHome;

	private ImageView ivSina;
	private ImageView ivTencent;
	private ImageView ivSohu;
	private ImageView ivNetease;

	// 新浪微博管理类
	private Weibo mWeibo;
	/**
	 * Static, so the token AuthDialogListener creates is seen by every instance; onClick calls
	 * isSessionValid on it without a null check and relies on onCreate having set it first.
	 */
	public static Oauth2AccessToken accessToken;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.accountbind);

		sinaLayout = (RelativeLayout) findViewById(R.id.accountbind_sina);
		sinaLayout.setOnClickListener(this);

		tencentLayout = (RelativeLayout) findViewById(R.id.accountbind_tencent);
		tencentLayout.setOnClickListener(this);

		sohuLayout = (RelativeLayout) findViewById(R.id.accountbind_sohu);
		sohuLayout.setOnClickListener(this);

		neteaseLayout = (RelativeLayout) findViewById(R.id.accountbind_netease);
		neteaseLayout.setOnClickListener(this);

		btnBack = (Button) findViewById(R.id.accountbind_back);
		btnBack.setOnClickListener(this);
		btnHome= (ImageButton) findViewById(R.id.accountbind_index);
		btnHome.setOnClickListener(this);

		// 初始化图标
		ivSina = (ImageView) findViewById(R.id.sina_imageview);
		ivTencent = (ImageView) findViewById(R.id.tencent_imageview);
		ivSohu = (ImageView) findViewById(R.id.sohu_imageview);
		ivNetease = (ImageView) findViewById(R.id.netease_imageview);

		// The icons reflect state only at creation; a binding finished in AuthorizeActivity shows
		// up only after this screen is created again.
		accessToken = AccessTokenKeeper.readAccessToken(this);
		if (accessToken.isSessionValid()) {
			ivSina.setBackgroundResource(R.drawable.success);
		}
		if (ConfigHelper.USERINFO_TENCENT != null) {
			ivTencent.setBackgroundResource(R.drawable.success);
		}
		if (ConfigHelper.USERINFO_SOHU != null) {
			ivSohu.setBackgroundResource(R.drawable.success);
		}
		if (ConfigHelper.USERINFO_NETEASE != null) {
			ivNetease.setBackgroundResource(R.drawable.success);
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		// The home button has this listener but no case here, so its taps reach default and do
		// nothing.
		switch (v.getId()) {
		case R.id.accountbind_back:// 返回
			finish();
			break;
		case R.id.accountbind_sina:// 新浪微博绑定
			// A saved, still valid token skips authorization and posts at once; otherwise the
			// dialog runs and AuthDialogListener posts only after it succeeds.
			if (accessToken.isSessionValid()) {
				updateStatus();
			} else {
				mWeibo = Weibo.getInstance("YOUR_SINA_APP_KEY",
						"https://api.weibo.com/oauth2/default.html");
				mWeibo.authorize(AccountBindActivity.this,
						new AuthDialogListener());
			}
			break;
		case R.id.accountbind_tencent:// 腾讯微博绑定
			if (ConfigHelper.USERINFO_TENCENT == null) {
				intent = new Intent(this, AuthorizeActivity.class);
				intent.putExtra("thrid_weibo", "tencent_weibo");
				startActivity(intent);
			} else {
				// Already bound: posts a fixed share text with the stored token and secret, then
				// tells the user the account is bound.
				TencentWeibo tencentWeibo = new TencentWeibo();
				tencentWeibo.add(ConfigHelper.USERINFO_TENCENT.getToken(),
						ConfigHelper.USERINFO_TENCENT.getTokenSecret(), "json",
						"分享微博", "127.0.0.1");
				Toast.makeText(this, "已绑定该微博", Toast.LENGTH_LONG).show();

			}
			break;
		case R.id.accountbind_sohu:// 搜狐微博绑定
			if (ConfigHelper.USERINFO_SOHU == null) {
				intent = new Intent(this, AuthorizeActivity.class);
				intent.putExtra("thrid_weibo", "sohu_weibo");
				startActivity(intent);
			} else {
				Toast.makeText(this, "已绑定该微博", Toast.LENGTH_LONG).show();
			}
			break;
		case R.id.accountbind_netease:// 网易微博绑定
			if (ConfigHelper.USERINFO_NETEASE == null) {
				// When SystemConfig.ISACCESS is set, an unbound NetEase account goes to
				// InputVerifierActivity instead of the OAuth flow.
				if (SystemConfig.ISACCESS) {
					Intent intentInputVerifier = new Intent();
					intentInputVerifier.setClass(this,
							InputVerifierActivity.class);
					startActivity(intentInputVerifier);
				} else {
					intent = new Intent(this, AuthorizeActivity.class);
					intent.putExtra("thrid_weibo", "netease_weibo");
					startActivity(intent);
				}
			} else {
				Toast.makeText(this, "已绑定该微博", Toast.LENGTH_LONG).show();
			}
			break;

		default:
			break;
		}
	}

	/**
	 * 发送新浪微博
	 */
	void updateStatus() {
		StatusesAPI api = new StatusesAPI(accessToken);
		api.update("儿童右脑记忆训练，更多精彩就在http://app.example/mobile/", "", "",
				new RequestListener() {

					@Override
					public void onIOException(IOException e) {
						// Each listener callback shows its Toast through runOnUiThread, so it
						// appears on the main thread whichever thread the SDK calls back on.
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								Toast.makeText(AccountBindActivity.this,
										R.string.weibosdk_send_failed,
										Toast.LENGTH_LONG).show();
							}
						});
					}

					@Override
					public void onError(final WeiboException e) {
						// Every error shows the same fixed reason text; the exception itself goes
						// only to standard output.
						System.out.println(e);
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								Toast.makeText(
										AccountBindActivity.this,
										String.format(
												getString(R.string.weibosdk_send_failed)
														+ ":%s", "操作太频繁！"),
										Toast.LENGTH_LONG).show();
							}
						});

					}

					@Override
					public void onComplete(String response) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								Toast.makeText(AccountBindActivity.this,
										R.string.weibosdk_send_sucess,
										Toast.LENGTH_LONG).show();
							}
						});
						// The screen closes only after a successful post; on failure the user
						// stays here and can tap again.
						finish();
					}

				});
	}

	/**
	 * Receives the result of the Sina OAuth2 dialog started in onClick.
	 */
	class AuthDialogListener implements WeiboAuthListener {

		@Override
		public void onComplete(Bundle values) {
			String token = values.getString("access_token");
			String expiresIn = values.getString("expires_in");
			// The token is kept and used only if the new token is valid; otherwise onComplete
			// shows nothing and nothing is saved.
			accessToken = new Oauth2AccessToken(token, expiresIn);
			if (accessToken.isSessionValid()) {
				String date = new SimpleDateFormat(
						"yyyy/MM/dd HH:mm:ss").format(new Date(
						accessToken.getExpiresTime()));
				System.out.println("认证成功: \r\n" + "expires_in: " + expiresIn + "\r\n有效期："
						+ date);

				// Saving it lets the next onCreate read it back, so later taps post directly
				// without the dialog.
				AccessTokenKeeper.keepAccessToken(AccountBindActivity.this,
						accessToken);
				Toast.makeText(AccountBindActivity.this, "认证成功",
						Toast.LENGTH_SHORT).show();

				updateStatus();
			}
		}

		@Override
		public void onError(WeiboDialogError e) {
			Toast.makeText(getApplicationContext(),
					"Auth error : " + e.getMessage(), Toast.LENGTH_LONG).show();
		}

		@Override
		public void onCancel() {
			Toast.makeText(getApplicationContext(), "Auth cancel",
					Toast.LENGTH_LONG).show();
		}

		@Override
		public void onWeiboException(WeiboException e) {
			Toast.makeText(getApplicationContext(),
					"Auth exception : " + e.getMessage(), Toast.LENGTH_LONG)
					.show();
		}
	}
}
