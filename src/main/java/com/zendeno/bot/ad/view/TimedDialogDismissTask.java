/*
 * Runnable that showDialog posts to the main thread to dismiss the timed dialog after five
 * seconds, printing rather than throwing any failure.
 */
package com.zendeno.bot.ad.view;

final class TimedDialogDismissTask implements Runnable {
    final TimedDialogAdView owner;

    TimedDialogDismissTask(TimedDialogAdView dialogAdView) {
        this.owner = dialogAdView;
    }

    @Override
    public final void run() {
        try {
            if (owner.dialog != null) {
                owner.dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
