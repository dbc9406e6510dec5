/*
 * Bound to the given Looper, turns message 0 into showing the floating window for the tip's ad and
 * message 1 into a failure callback.
 */
package com.zendeno.bot.ad;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class AdTipHandler extends Handler {
    final AdFloatTip tip;

    AdTipHandler(AdFloatTip tip, Looper looper) {
	super(looper);
	this.tip = tip;
    }

    @Override
    public final void handleMessage(Message msg) {
	switch (msg.what) {
	case 0:
	    try {
		AdCloser.showFloatWindow(tip.context.getApplicationContext(), tip.adInfo.getRequestUrl(),
			tip.adInfo.getId(), tip);
	    } catch (Exception e) {
		// If the window cannot be shown, the listener hears of failure and no shown-event is sent.
		if (tip.adListener != null) {
		    tip.adListener.onAdFailed();
		}
		return;
	    }
	    // Tracking and the success callback run only after showFloatWindow returned without an
	    // exception.
	    new DistinguishSender(AdConstants.TRACK_ON_SHOWN, tip.adInfo.getId(), "0", null, tip.context);
	    if (tip.adListener != null) {
		tip.adListener.onAdSuccess();
	    }
	    break;
	case 1:
	    if (tip.adListener != null) {
		tip.adListener.onAdFailed();
	    }
	    break;
	default:
	    break;
	}
    }
}
