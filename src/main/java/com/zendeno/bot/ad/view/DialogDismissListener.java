package com.zendeno.bot.ad.view;

import android.content.DialogInterface;

/**
 * Every dismiss path reports onDismissed: button, timer, repeated show, or system.
 */
final class DialogDismissListener implements DialogInterface.OnDismissListener {
    final DialogAdView owner;

    DialogDismissListener(DialogAdView dialogAdView) {
        this.owner = dialogAdView;
    }

    // --------------------------------------------------------------------------------------------
    // Dialog

    @Override
    public final void onDismiss(DialogInterface dialog) {
        if (owner.listener != null) {
            owner.listener.onDismissed();
        }
    }

}
