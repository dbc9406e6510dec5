/*
 * Refresh button that toggles between reloading and stopping, using the progress bar's visibility
 * as the loading state.
 */
package com.zendeno.bot.ad.view;

import android.view.View;

final class RefreshClickListener implements View.OnClickListener {
    final BrowserAdView owner;

    RefreshClickListener(BrowserAdView browserAdView) {
        this.owner = browserAdView;
    }

    @Override
    public final void onClick(View v) {
        // The chrome client hides the bar at 100%, so GONE means idle: show the bar and reload;
        // otherwise hide it and stop.
        if (owner.progressBar.getVisibility() == View.GONE) {
            owner.progressBar.setVisibility(View.VISIBLE);
            owner.webView.reload();
        } else {
            owner.progressBar.setVisibility(View.GONE);
            owner.webView.stopLoading();
        }
    }
}
