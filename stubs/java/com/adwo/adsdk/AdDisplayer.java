/*
 * Stand-in for the Adwo ad SDK (com.adwo.adsdk), which can't be had here:
 * the full-screen ad displayer; it keeps the listener and shows nothing.
 */
package com.adwo.adsdk;

import android.content.Context;
import android.view.View;

public final class AdDisplayer {
    private static AdDisplayer instance;
    private FullScreenAdListener listener;

    private AdDisplayer() {
    }

    public static synchronized AdDisplayer getInstance(Context context) {
        if (instance == null) {
            instance = new AdDisplayer();
        }
        return instance;
    }

    public void initParems(String publisherId, boolean testMode, FullScreenAdListener listener) {
        this.listener = listener;
    }

    public void setDesireAdForm(byte form) {
    }

    public void setDesireAdType(byte type) {
    }

    public void requestFullScreenAd() {
    }

    public void preLoadFullScreenAd() {
    }

    public void displayFullScreenAd(View view) {
    }

    public void dismissDisplayer() {
    }
}
