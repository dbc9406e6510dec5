/*
 * Stand-in for the Youmi ad SDK (net.youmi.android), which can't be had here:
 * the interstitial listener.
 */
package net.youmi.android.spot;

public interface SpotDialogLinstener {
    void onShowSuccess();

    void onShowFailed();
}
