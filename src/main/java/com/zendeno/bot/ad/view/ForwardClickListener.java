/*
 * Forward-button handler: steps the browser's WebView forward one history entry, or does nothing
 * when there is no later page.
 */
package com.zendeno.bot.ad.view;

import android.view.View;

final class ForwardClickListener implements View.OnClickListener {
    final BrowserAdView owner;

    ForwardClickListener(BrowserAdView browserAdView) {
        this.owner = browserAdView;
    }

    @Override
    public final void onClick(View v) {
        if (owner.webView.canGoForward()) {
            owner.webView.goForward();
        }
    }
}
