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
    public final boolean onJsAlert(WebView webview, String s, String s1, JsResult jsresult) {
        return super.onJsAlert(webview, s, s1, jsresult);
    }

    @Override
    public final void onProgressChanged(WebView webview, int i) {
        super.onProgressChanged(webview, i);
    }

}
