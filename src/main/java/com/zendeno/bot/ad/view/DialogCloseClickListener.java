/*
 * Click handler for the dialog ad's close button, which only dismisses the dialog.
 */
package com.zendeno.bot.ad.view;

import android.view.View;

/**
 * Manual close; the dismiss listener then reports onDismissed.
 */
final class DialogCloseClickListener implements View.OnClickListener {
    final DialogAdView owner;

    DialogCloseClickListener(DialogAdView dialogAdView) {
        owner = dialogAdView;
    }

    @Override
    public final void onClick(View v) {
        // Any exception from dismiss is printed instead of leaving the click callback.
        try {
            if (owner.dialog != null) {
                owner.dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
