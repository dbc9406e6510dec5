package com.zendeno.bot.ad;

import android.app.Activity;
import android.app.DownloadManager;
import android.app.DownloadManager.Request;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.zendeno.bot.ad.storage.AdStorage;
import com.zendeno.bot.ad.util.AdLogger;
import com.zendeno.bot.ad.view.BaseAdView;

import java.io.File;
import java.net.URLDecoder;
import java.util.UUID;

public final class AdWebViewClient extends WebViewClient {
    private Activity activity;
    private BaseAdView content;
    private static String scheme = "o2o://";

    public AdWebViewClient(Activity act, BaseAdView currentContent) {
	this.activity = act;
	this.content = currentContent;
    }

    /**
     * Returns the URL-decoded argument at index, or null when the split gave fewer parts; index 0
     * is the command name.
     */
    private static String getUrlParam(int index, String... params) {
	if (params.length > index) {
	    return URLDecoder.decode(params[index]);
	}
	return null;
    }

    /**
     * With no listener on the content, nothing is reported, not even the tracking event.
     */
    private void reportClick() {
	if (this.content.getListener() != null) {
	    this.content.getListener().onError();
	    new TrackLogSender(AdConstants.TRACK_ON_CLICKED, this.content.getUrl(), this.activity);
	}
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
	// Loads of the custom scheme that reach this point are stopped, so the web view never fetches
	// them.
	if (url.startsWith(scheme)) {
	    view.stopLoading();
	}
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, final String loadingUrl) {
	boolean handled = false;
	AdLogger.log("Override URL loading in landing page:" + loadingUrl);
	if (loadingUrl.startsWith("tel:")) {
	    // 打電話
	    Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse(loadingUrl));
	    this.activity.startActivity(dialIntent);
	    handled = true;
	} else if (loadingUrl.startsWith(scheme)) {
	    webView.stopLoading();
	    String functionStr = loadingUrl.substring(scheme.length());
	    if (functionStr.length() > 0) {
		String[] params = functionStr.split(":/");
		String functionName = params[0];
		// 根据函数类型处理对应的逻辑
		AdLogger.log("functionName--" + functionName);

		if ("callWithPhone:".equals(functionName)) { // 呼叫
		    // 上报行为
		    reportClick();
		    String phoneNumber = getUrlParam(1, params);
		    try {
			Uri telUri = Uri.parse("tel:" + phoneNumber);
			Intent dialIntent = new Intent(Intent.ACTION_DIAL, telUri);
			this.activity.startActivity(dialIntent);
		    } catch (Exception e) {
			e.printStackTrace();
		    }
		} else if ("shoot".equals(functionName)) { // 拍摄
		    // 上报行为
		    reportClick();
		    // Each shot gets a new random file name under the OTOSDK directory; the path stays in
		    // the static AdStorage.photoPath for the handler of the camera result, which returns
		    // with REQUEST_CODE_CAPTURE.
		    String photoName = UUID.randomUUID().toString();
		    String dirName = AdStorage.getRootDir() + File.separator
			    + "OTOSDK";
		    AdStorage.photoPath = dirName + File.separator + photoName + ".jpg";
		    File imageFile = new File(AdStorage.photoPath);
		    // Creates the directory if needed and deletes any file already at that path before the
		    // camera writes it.
		    imageFile.getParentFile().mkdirs();
		    if (imageFile.exists()) {
			imageFile.delete();
		    }

		    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imageFile));
		    this.activity.startActivityForResult(intent,AdConstants.REQUEST_CODE_CAPTURE);
		} else if ("smsWithPhone:text:".equals(functionName)) { // 发短信
		    reportClick();
		    String phoneNumber = getUrlParam(1, params);
		    // When index 2 is missing, the SMS body extra is null.
		    String text = getUrlParam(2, params);
		    try {
			Uri smsUri = Uri.parse("smsto:" + phoneNumber);
			Intent smsIntent = new Intent(Intent.ACTION_SENDTO, smsUri);
			smsIntent.putExtra("sms_body", text);
			this.activity.startActivity(smsIntent);
		    } catch (Exception e) {
			e.printStackTrace();
		    }
		} else if ("downloadWithAddress:".equals(functionName)) { // 直接下载
		    reportClick();
		    String url = getUrlParam(1, params);
		    String name = getUrlParam(2, params);
		    try {
			// Below Gingerbread there is no DownloadManager, so the address is opened with a view
			// intent instead.
			boolean canDown = Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD;
			if (!canDown) {
			    Uri realUri = Uri.parse(url);
			    Intent viewIntent = new Intent(Intent.ACTION_VIEW, realUri);
			    this.activity.startActivity(viewIntent);
			} else {
			    DownloadManager downloadManager = (DownloadManager) this.activity
				    .getSystemService(Context.DOWNLOAD_SERVICE);
			    Request request = new Request(Uri.parse(url));
			    request.setAllowedNetworkTypes(Request.NETWORK_MOBILE | Request.NETWORK_WIFI);
			    request.setShowRunningNotification(true);
			    request.setVisibleInDownloadsUi(false);
			    // The file name is the text after the last slash; e.g. ".../app/demo.apk" gives
			    // "demo.apk", also used as the title when no name argument is given.
			    String fileName = url.substring(url.lastIndexOf("/") + 1);
			    if (TextUtils.isEmpty(name)) {
				request.setTitle(fileName);
			    } else {
				request.setTitle(name);
			    }

			    File outputFile = new File(AdStorage.downloadDir + File.separator + fileName);

			    // The toast shows a path built from AdStorage.downloadDir, while the request saves
			    // into the public OTOSDK directory.
			    Toast.makeText(this.activity, "开始下载,保存目录:" + outputFile.getAbsolutePath(), Toast.LENGTH_SHORT).show();
			    outputFile.getParentFile().mkdirs();
			    request.setDestinationInExternalPublicDir("/OTOSDK/", fileName);
			    try {
				// An IllegalArgumentException from enqueue becomes a toast asking the user to
				// enable the download manager.
				downloadManager.enqueue(request);
			    } catch (IllegalArgumentException e) {
				e.printStackTrace();
				Toast.makeText(this.activity, "请到应用列表开启下载管理器", Toast.LENGTH_LONG).show();
			    }
			}
		    } catch (Exception e) {
			e.printStackTrace();
		    }
		} else if ("openOutsideWithAddress:".equals(functionName)) { // 跳转外部浏览器
		    // 上报行为
		    reportClick();
		    String url = getUrlParam(1, params);
		    try {
			Uri realUri = Uri.parse(url);
			Intent viewIntent = new Intent(Intent.ACTION_VIEW, realUri);
			this.activity.startActivity(viewIntent);
		    } catch (Exception e) {
			e.printStackTrace();
		    }
		} else if ("openInsideWithAddress:".equals(functionName)) { // 跳转内部浏览器
		    // 上报行为
		    reportClick();
		    String url = getUrlParam(1, params);
		    String appname = getUrlParam(2, params);
		    // 在内部页面打开
		    try {
			// The content's getUrl value, the ad id that AdRenderHandler sets on AdView's views,
			// goes in as "advertId" with the decoded address as "url".
			Intent intent = new Intent();
			intent.setClass(this.activity, AdActivity.class);
			intent.putExtra("advertId", this.content.getUrl());
			intent.putExtra("url", url);
			this.activity.startActivity(intent);
		    } catch (Exception e) {
			e.printStackTrace();
		    }
		} else if ("mapWithAddress:".equals(functionName)) { // 在内部页面打开地图地址
		    // 上报行为
		    reportClick();
		    String url = getUrlParam(1, params);
		    try {
			Intent intent = new Intent();
			intent.setClass(this.activity, AdActivity.class);
			intent.putExtra("advertId", this.content.getUrl());
			intent.putExtra("url", url);
			this.activity.startActivity(intent);
		    } catch (Exception e) {
			e.printStackTrace();
		    }
		} else if ("openShakeWithStatus:".equals(functionName)) {
		    String status = getUrlParam(1, params);
		} else if ("hideToolsBar:".equals(functionName)) {
		    // hideToolsBar closes the content through onClosed when content is set.
		    if (this.content != null) {
			this.content.onClosed();
		    }
		}
	    }
	    handled = true;
	} else if (!loadingUrl.startsWith("gmsg") && loadingUrl.startsWith("http")) {
	    webView.loadUrl(loadingUrl);
	}
	return handled;
    }
}
