/*
 * Offer-wall view that wraps a full-size WebView loading a bundled HTML page and acts as the
 * download listener for offered apps. Download progress and completion are passed to the page as
 * sdkFn JavaScript calls. On completion it opens the system installer, reports event code 129 and
 * saves the task's extra data under the package name, where APPReceiver finds it when the install
 * broadcast arrives. Failures are shown as a toast naming the app.
 */
package com.zendeno.bot.wall;

import android.accounts.NetworkErrorException;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.zendeno.bot.wall.download.error.FileMissingException;
import com.zendeno.bot.wall.download.error.InsufficientMemoryException;
import com.zendeno.bot.wall.download.services.DownloadListener;
import com.zendeno.bot.wall.download.services.DownloadTask;
import com.zendeno.bot.wall.model.ConversionRequest;
import com.zendeno.bot.wall.net.Reporter;
import com.zendeno.bot.wall.util.PrefsStore;
import com.zendeno.bot.wall.util.RequestBuilder;

import java.io.IOException;

final class OffersView extends RelativeLayout implements DownloadListener {
    /**
     * Page bundled in the app's assets, loaded once when the view is built.
     */
    static String defaultUrl = "file:///android_asset/oto_default.html";

    private RelativeLayout container;
    private WebView webView;
    /**
     * Package-visible so other classes in this package can reach the page's WebViewClient.
     */
    JsBridgeClient client;

    @Override
    public final void onTaskComplete(DownloadTask downloadTask) {
        if (downloadTask != null && downloadTask.getExtra() != null) {
            String advertId = downloadTask.getExtra().getAdvertId();
            String sessionId = downloadTask.getExtra().getSessionId();
            // 安装应用
            Intent installIntent = new Intent();
            installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            installIntent.setAction(Intent.ACTION_VIEW);
            // ACTION_VIEW with the APK MIME type opens the system package installer; NEW_TASK is
            // added because this may not be started from an activity.
            installIntent.setDataAndType(Uri.fromFile(downloadTask.getFile()),
                    "application/vnd.android.package-archive");
            getContext().startActivity(installIntent);
            // 发送安装上报数据
            ConversionRequest installRequest = RequestBuilder.buildRequest(this.getContext(), advertId, sessionId, 129);
            Reporter installReporter = new Reporter();
            installReporter.track(installRequest.toString());

            if (downloadTask.getExtra() != null) {
                // 持久化附加数据
                String packageName = downloadTask.getExtra().getPackageName();
                String value = downloadTask.getExtra().toString();
                // Stored as the extra's string form under the package name; APPReceiver reads it
                // back with DownloadTaskExtra.fromJson.
                PrefsStore.put(getContext(), packageName, value);
            }
            //通知下载完成
            if (downloadTask != null && webView != null && downloadTask.getExtra() != null)
                loadUrl("javascript:sdkFn.downloadComplete('" + downloadTask.getExtra().getAdvertId() + "')");
        }
    }

    @Override
    public final void onTaskProgress(DownloadTask downloadTask) {
        //通知下载进度
        if (downloadTask != null && webView != null && downloadTask.getExtra() != null) {
            loadUrl("javascript:sdkFn.downloadProcess('"
                    + downloadTask.getExtra().getAdvertId() + "','" + downloadTask.getDownloadedSize() + "','" + downloadTask.getTotalSize() + "')");
        }
    }

    @Override
    public final void onTaskFailed(DownloadTask downloadTask) {
        if (downloadTask != null && downloadTask.getExtra() != null) {
            Throwable error = downloadTask.getError();
            String message = "";
            String appName = downloadTask.getExtra().getAppName();
            // The specific types are checked before IOException; an error matching none of them
            // leaves the message empty, giving a toast like ",AppName下载失败".
            if (error instanceof NetworkErrorException) {
                message = "网络断开";
            } else if (error instanceof FileMissingException) {
                message = "文件不存在";
            } else if (error instanceof InsufficientMemoryException) {
                message = "内存不够";
            } else if (error instanceof IOException) {
                message = "网络断开";
            }
            Toast.makeText(getContext(), message + "," + appName + "下载失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds the view tree and starts loading the default page, so the wall appears as soon as the
     * view is attached.
     */
    public OffersView(Activity activity) {
        super(activity);
        container = new RelativeLayout(getContext());
        webView = new WebView(getContext());
        webView.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.setWebChromeClient(new WallChromeClient(this));
        client = new JsBridgeClient(this);
        webView.setWebViewClient(client);

        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);

        container.addView(webView, new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.addView(container, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        loadUrl(defaultUrl);
    }

    /**
     * Used both for pages and for javascript: URLs that call the page's sdkFn functions.
     */
    public final void loadUrl(String url) {
        webView.loadUrl(url);
    }
}
