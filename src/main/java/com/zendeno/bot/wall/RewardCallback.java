/*
 * Callback for the trial-check report (code 132) that shows the completion toast on success.
 */
package com.zendeno.bot.wall;

import android.content.Context;

import com.zendeno.bot.wall.net.OnTrackListener;

final class RewardCallback implements OnTrackListener {
    final APPReceiver receiver;
    final Context context;
    final String appName;

    RewardCallback(APPReceiver receiver, Context context, String appName) {
        this.receiver = receiver;
        this.context = context;
        this.appName = appName;
    }

    @Override
    public final void onSuccess() {
        // Posted through the receiver's main-looper handler so the toast appears on the main
        // thread, whatever thread the reporter calls back on.
        receiver.mainHandler.post(new ToastRunnable(this));
    }
}
