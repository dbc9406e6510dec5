/*
 * Handles the shake message for the dialog ad.
 */
package com.zendeno.bot.ad.view;

import android.os.Handler;
import android.os.Message;

final class DialogShakeHandler extends Handler {
    final DialogAdView owner;

    DialogShakeHandler(DialogAdView dialogAdView) {
        this.owner = dialogAdView;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            // Message 10 is what ShakeListenerAdapter sends: the page's callJsMethodShake function
            // runs, then the detector is stopped so later shakes are not picked up.
            case 10:
                owner.webView.loadUrl("javascript:callJsMethodShake()");
                owner.setShakeEnabled(false);
                break;
        }
        super.handleMessage(msg);
    }
}
