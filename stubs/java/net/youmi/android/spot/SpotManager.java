/*
 * Stand-in for the Youmi ad SDK (net.youmi.android), which can't be had here:
 * the interstitial (spot) ads; it keeps the listener and shows nothing.
 */
package net.youmi.android.spot;

import android.content.Context;

public class SpotManager {
    private static SpotManager instance;
    private SpotDialogLinstener listener;

    public static synchronized SpotManager getInstance(Context context) {
        if (instance == null) {
            instance = new SpotManager();
        }
        return instance;
    }

    public void loadSpotAds() {
    }

    public void showSpotAds(Context context, SpotDialogLinstener listener) {
        this.listener = listener;
    }
}
