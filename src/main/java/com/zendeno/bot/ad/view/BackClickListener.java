/*
 * Back-button handler: steps the browser's WebView back one history entry, or does nothing when no
 * earlier page exists.
 */
package com.zendeno.bot.ad.view;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
    final BrowserAdView owner;

    BackClickListener(BrowserAdView browserAdView) {
        this.owner = browserAdView;
    }

    @Override
    public final void onClick(View v) {
        if (owner.webView.canGoBack()) {
            owner.webView.goBack();
        }
    }
}
