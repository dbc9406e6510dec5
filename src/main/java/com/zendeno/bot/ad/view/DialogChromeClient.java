/*
 * Chrome client for the dialog ad that turns load progress into a single page-loaded event.
 */
package com.zendeno.bot.ad.view;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Raises onPageLoaded once per load for the dialog ad.
 */
public final class DialogChromeClient extends WebChromeClient {
    final DialogAdView owner;

    public DialogChromeClient(DialogAdView dialogAdView) {
        this.owner = dialogAdView;
    }

    @Override
    public final boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        return super.onJsAlert(view, url, message, result);
    }

    @Override
    public final void onProgressChanged(WebView view, int progress) {
        // The loaded flag, cleared by loadUrl, stops a repeated 100 from raising onPageLoaded
        // again; it is set even when no listener is attached.
        if (progress == 100 && !owner.loaded) {
            if (owner.listener != null) {
                owner.listener.onPageLoaded();
            }
            owner.loaded = true;
        }
        super.onProgressChanged(view, progress);
    }
}
