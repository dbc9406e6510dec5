/*
 * Handles the shake message for the banner ad.
 */
package com.zendeno.bot.ad.view;

import android.os.Handler;
import android.os.Message;

import com.zendeno.bot.ad.util.AdLogger;

final class WebShakeHandler extends Handler {
    final WebBannerView owner;

    WebShakeHandler(WebBannerView webBannerView) {
        this.owner = webBannerView;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            // What 10 is sent by ShakeListenerAdapter: the page's callJsMethodShake runs, shake
            // detection stops and the trigger is logged.
            case 10:
                owner.webView.loadUrl("javascript:callJsMethodShake()");
                owner.setShakeEnabled(false);
                AdLogger.log("触发摇一摇");
                break;
        }
        super.handleMessage(msg);
    }
}
