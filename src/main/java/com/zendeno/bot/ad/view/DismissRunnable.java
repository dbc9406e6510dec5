/*
 * Runnable that dismisses the dialog held by its owner, printing any exception instead of letting
 * it reach the thread that runs it.
 */
package com.zendeno.bot.ad.view;

final class DismissRunnable implements Runnable {
    final DialogAd owner;

    DismissRunnable(DialogAd popupAdView) {
        this.owner = popupAdView;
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
