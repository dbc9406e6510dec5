/*
 * Shows the completion toast after the code 131 report, but only for installs with no trial
 * period.
 */
package com.zendeno.bot.wall;

import android.widget.Toast;

final class DelayToastRunnable implements Runnable {
    final TimerRewardCallback callback;

    DelayToastRunnable(TimerRewardCallback rewardCallback) {
        callback = rewardCallback;
    }

    @Override
    public final void run() {
        // With a positive delay the toast is left to the code 132 report after the alarm, so it is
        // skipped here.
        if (callback.delay <= 0) {
            Toast.makeText(callback.context, "\"" + callback.appName + "\"积分任务已完成", Toast.LENGTH_LONG).show();
        }
    }
}
