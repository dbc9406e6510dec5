/*
 * Bridges shake detection to the owning view's Handler by sending an empty message with what set
 * to 10.
 */
package com.zendeno.bot.ad.view;

import com.zendeno.bot.ad.shake.ShakeListener;

final class ShakeListenerAdapter implements ShakeListener {
    final BaseAdView owner;

    ShakeListenerAdapter(BaseAdView baseAdView) {
        this.owner = baseAdView;
    }

    // --------------------------------------------------------------------------------------------
    // shake 摇一摇

    @Override
    public final void onShake() {
        // Nothing is sent when the view returns no Handler.
        if (owner.getHandler() != null) {
            owner.getHandler().sendEmptyMessage(10);
        }
    }
}
