package com.zendeno.bot.ad.view;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Raises onPageLoaded once per load, at the first 100% progress report, for the popup view.
 */
public final class LoadProgressClient extends WebChromeClient {
    final DialogAd owner;

    public LoadProgressClient(DialogAd popupAdView) {
        owner = popupAdView;
    }

    @Override
    public final boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        return super.onJsAlert(view, url, message, result);
    }

    @Override
    public final void onProgressChanged(WebView view, int progress) {
        // Progress can reach 100 more than once; the loaded flag stops a repeated onPageLoaded.
        if (progress == 100 && !owner.loaded) {
            if (owner.listener != null) {
                owner.listener.onPageLoaded();
            }
            owner.loaded = true;
        }
        super.onProgressChanged(view, progress);
    }
}
