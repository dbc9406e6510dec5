/*
 * Stand-in for the AdsMogo ad-mediation SDK, which can't be had here:
 * the host's ad configuration (ad type 2 = banner, 128 = interstitial; the splash container).
 */
package com.adsmogo.controller.adsmogoconfigsource;

import android.view.ViewGroup;

public class AdsMogoConfigCenter {
    private int adType;
    private ViewGroup view;

    public int getAdType() {
        return adType;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public ViewGroup getView() {
        return view;
    }

    public void setView(ViewGroup view) {
        this.view = view;
    }
}
