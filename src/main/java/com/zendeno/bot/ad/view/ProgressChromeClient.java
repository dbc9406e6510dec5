/*
 * WebChromeClient for a TimedDialogAdView that reports a page as loaded to the owner's listener
 * the first time progress reaches 100.
 */
package com.zendeno.bot.ad.view;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public final class ProgressChromeClient extends WebChromeClient {
    public ProgressChromeClient(TimedDialogAdView dialogAdView) {
        this.owner = dialogAdView;
    }
    @Override
    public void onProgressChanged(WebView webview, int progress) {
        // Progress can reach 100 more than once for one page; the owner's loaded flag makes
        // onPageLoaded fire only once until something clears it.
        if (progress == 100 && !this.owner.loaded) {
            if (this.owner.listener != null) {
                this.owner.listener.onPageLoaded();
            }
            // Set even when there is no listener, so a listener attached later is not told about
            // an earlier page.
            this.owner.loaded = true;
        }
        super.onProgressChanged(webview, progress);
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
        return super.onJsAlert(view, url, message, result);
    }

    /**
     * View whose loaded flag and listener this client reads and updates.
     */
    final TimedDialogAdView owner;
}
