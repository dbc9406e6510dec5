package com.zendeno.bot.ad.view;

/**
 * Dismisses the popup's dialog; any exception from dismiss is logged and swallowed.
 */
final class DismissRunnable implements Runnable {
    final PopupAdView owner;

    DismissRunnable(PopupAdView popupAdView) {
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
