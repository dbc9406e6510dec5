/*
 * Close-button handler that finishes the Activity hosting the browser view; that Activity was
 * passed to its constructor, so getContext returns it and the cast holds.
 */
package com.zendeno.bot.ad.view;

import android.app.Activity;
import android.view.View;

final class CloseClickListener implements View.OnClickListener {
    final BrowserAdView owner;

    CloseClickListener(BrowserAdView browserAdView) {
        this.owner = browserAdView;
    }

    @Override
    public final void onClick(View v) {
        Activity activity = (Activity) owner.getContext();
        activity.finish();
    }
}
