/*
 * Timed task that DialogAdView posts to the main thread to dismiss its dialog; a failure to
 * dismiss is printed, not thrown.
 */
package com.zendeno.bot.ad.view;

final class DialogDismissTask implements Runnable {
    final DialogAdView owner;

    DialogDismissTask(DialogAdView dialogAdView) {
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
