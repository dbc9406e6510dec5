/*
 * Drives the browser view's progress bar from the WebView's load progress.
 */
package com.zendeno.bot.ad.view;

import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * WebChromeClient 显示页面加载进度
 */
public final class BrowserChromeClient extends WebChromeClient {
    final BrowserAdView owner;

    public BrowserChromeClient(BrowserAdView browserAdView) {
        owner = browserAdView;
    }

    @Override
    public final boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        return super.onJsAlert(view, url, message, result);
    }

    @Override
    public final void onProgressChanged(WebView view, int progress) {
        // At 100 the bar is hidden; RefreshClickListener reads that GONE state to choose between
        // reload and stop.
        if (progress == 100) {
            owner.progressBar.setVisibility(View.GONE);
        } else {
            // Any lower value re-shows the bar, so a new navigation brings it back.
            if (owner.progressBar.getVisibility() == View.GONE) {
                owner.progressBar.setVisibility(View.VISIBLE);
            }
            owner.progressBar.setProgress(progress);
        }
        super.onProgressChanged(view, progress);
    }
}
