package com.zendeno.bot.ad.view;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Raises onPageLoaded once per load for the banner and gives the WebView focus when the page is
 * done.
 */
public final class WebLoadProgressClient extends WebChromeClient {
    final WebBannerView owner;

    public WebLoadProgressClient(WebBannerView owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        return super.onJsAlert(view, url, message, result);
    }

    @Override
    public final void onProgressChanged(WebView view, int progress) {
        // The loaded flag is reset by loadUrl, so each new URL reports once.
        if (progress == 100 && !owner.loaded) {
            if (owner.listener != null) {
                owner.listener.onPageLoaded();
            }
            owner.loaded = true;
            // Focus is requested again after the load, so the page can take input.
            view.requestFocus();
        }
        super.onProgressChanged(view, progress);
    }
}
