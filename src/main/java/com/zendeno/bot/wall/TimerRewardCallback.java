package com.zendeno.bot.wall;

import android.content.Context;

import com.zendeno.bot.wall.net.OnTrackListener;

/**
 * Callback for the report sent after installation (code 131); it carries the trial delay so the
 * toast decision can be made after the report succeeds.
 */
final class TimerRewardCallback implements OnTrackListener {
    final APPReceiver receiver;
    /**
     * Trial length in milliseconds; 0 or less means there was no trial timer.
     */
    final long delay;
    final Context context;
    final String appName;

    TimerRewardCallback(APPReceiver receiver, long delay, Context context, String appName) {
        this.receiver = receiver;
        this.delay = delay;
        this.context = context;
        this.appName = appName;
    }

    @Override
    public final void onSuccess() {
        // The toast is posted to the main thread; DelayToastRunnable shows it only when delay is 0
        // or less.
        receiver.mainHandler.post(new DelayToastRunnable(this));
    }
}
