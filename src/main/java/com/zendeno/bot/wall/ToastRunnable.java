/*
 * Shows a long toast saying the named app's points task is done; it runs on the main thread
 * through RewardCallback.
 */
package com.zendeno.bot.wall;

import android.widget.Toast;

final class ToastRunnable implements Runnable {
    final RewardCallback callback;

    ToastRunnable(RewardCallback rewardCallback) {
        callback = rewardCallback;
    }

    @Override
    public final void run() {
        Toast.makeText(callback.context, "\"" + callback.appName + "\"积分任务已完成", Toast.LENGTH_LONG).show();
    }
}
