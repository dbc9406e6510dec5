/*
 * Dismiss listener for the timed dialog ad that forwards each dismissal to the ad's event
 * listener.
 */
package com.zendeno.bot.ad.view;

import android.content.DialogInterface;

/**
 * Reports onDismissed on every dismissal of the timed dialog.
 */
final class TimedDialogDismissListener implements DialogInterface.OnDismissListener {
    final TimedDialogAdView owner;

    TimedDialogDismissListener(TimedDialogAdView dialogAdView) {
        this.owner = dialogAdView;
    }

    // --------------------------------------------------------------------------------------------
    // Dialog

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // The listener was passed to the view's constructor and may be null, in which case the
        // dismissal is not reported.
        if (owner.listener != null) {
            owner.listener.onDismissed();
        }
    }

}
