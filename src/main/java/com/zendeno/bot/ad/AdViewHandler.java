/*
 * Runs load results on the AdView's thread: MSG_LOAD_SUCCESS loads the response's request URL into
 * the ad view, and 1 reports failure to the listener.
 */
package com.zendeno.bot.ad;

import android.os.Handler;
import android.os.Message;

final class AdViewHandler extends Handler {
    final AdView view;

    AdViewHandler(AdView adView) {
	this.view = adView;
    }

    @Override
    public final void handleMessage(Message msg) {
	switch (msg.what) {
	case AdConstants.MSG_LOAD_SUCCESS:
	    this.view.adView.loadUrl(this.view.adResponse.getRequestUrl());
	    return;
	case 1:
	    if (this.view.adListener != null) {
		this.view.adListener.onAdFailed();
	    }
	    break;
	}
    }
}
