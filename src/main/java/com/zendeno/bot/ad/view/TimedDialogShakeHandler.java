/*
 * Handles the shake message for the timed dialog ad.
 */
package com.zendeno.bot.ad.view;

import android.os.Handler;
import android.os.Message;

final class TimedDialogShakeHandler extends Handler {
    final TimedDialogAdView owner;

    TimedDialogShakeHandler(TimedDialogAdView dialogAdView) {
        this.owner = dialogAdView;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            // What 10 comes from ShakeListenerAdapter: the page's callJsMethodShake function runs,
            // then shake detection stops; any other message goes to the default handling.
            case 10:
                owner.webView.loadUrl("javascript:callJsMethodShake()");
                owner.setShakeEnabled(false);
                break;
        }
        super.handleMessage(msg);
    }
}
