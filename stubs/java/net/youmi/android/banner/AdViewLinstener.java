/*
 * Stand-in for the Youmi ad SDK (net.youmi.android), which can't be had here:
 * the banner listener.
 */
package net.youmi.android.banner;

public interface AdViewLinstener {
    void onSwitchedAd(AdView adView);

    void onReceivedAd(AdView adView);

    void onFailedToReceivedAd(AdView adView);
}
