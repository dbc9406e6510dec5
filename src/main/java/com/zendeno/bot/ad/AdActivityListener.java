/*
 * Relays ad-load results from a listener callback to the AdActivity's message handler, so the page
 * update runs on that handler's thread; success carries the landing URL and failure sends an empty
 * message.
 */
package com.zendeno.bot.ad;

import android.os.Message;
import android.text.TextUtils;

import com.zendeno.bot.ad.data.AdvertInfo;
import com.zendeno.bot.ad.listener.AdListener;

final class AdActivityListener implements AdListener {
    final AdActivity activity;

    AdActivityListener(AdActivity act) {
        this.activity = act;
    }

    @Override
    public final void onFailure() {
        this.activity.messageHandler.sendEmptyMessage(AdConstants.MSG_SHOW_FAILED);
    }

    @Override
    public final void onSuccess(AdvertInfo data) {
        String url = data.getRequestUrl();

        Message msg = new Message();
        msg.what = AdConstants.MSG_SHOW_SUCCESS;
        // A null or empty URL becomes "", which the receiving handler treats as nothing to load.
        msg.obj = TextUtils.isEmpty(url) ? "" : url;
        this.activity.messageHandler.sendMessage(msg);
    }
}
