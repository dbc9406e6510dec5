/*
 * Stand-in for the AdChina ad SDK (com.adchina.android.ads.api), which can't be had here:
 * the full-screen ad; it keeps the listener and shows nothing.
 */
package com.adchina.android.ads.api;

import android.content.Context;

public class AdFullScreen {
    private AdFsListener listener;

    public AdFullScreen(Context context, String adspaceId) {
    }

    public void setAdFsListener(AdFsListener listener) {
        this.listener = listener;
    }

    public void start() {
    }

    public void stop() {
    }

    public void showFs() {
    }
}
