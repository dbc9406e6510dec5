/*
 * Chrome client for the offer-wall view; both overrides only delegate to WebChromeClient, so
 * alerts and progress get default handling, and the stored host is not read here.
 */
package com.zendeno.bot.wall;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public final class WallChromeClient extends WebChromeClient {

    final OffersView host;

    public WallChromeClient(OffersView webview) {
        host = webview;
    }

    @Override
    public final boolean onJsAlert(WebView webview, String url, String message, JsResult result) {
        return super.onJsAlert(webview, url, message, result);
    }

    @Override
    public final void onProgressChanged(WebView webview, int newProgress) {
        super.onProgressChanged(webview, newProgress);
    }

}
