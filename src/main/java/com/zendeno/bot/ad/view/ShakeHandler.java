/*
 * Handler for the shake message on its owner, running the page's callJsMethodShake function
 * through a javascript: URL.
 */
package com.zendeno.bot.ad.view;

import android.os.Handler;
import android.os.Message;

final class ShakeHandler extends Handler {
    final DialogAd owner;

    ShakeHandler(DialogAd popupAdView) {
        this.owner = popupAdView;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            // Value 10 matches the message ShakeListenerAdapter sends; shake detection is switched
            // off afterwards.
            case 10:
                owner.webView.loadUrl("javascript:callJsMethodShake()");
                owner.setShakeEnabled(false);
                break;
        }
        super.handleMessage(msg);
    }
}
