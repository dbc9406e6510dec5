/*
 * Stand-in for the AdsMogo ad-mediation SDK, which can't be had here:
 * what an adapter reports to the mediation core.
 */
package com.adsmogo.controller.listener;

import android.view.ViewGroup;

public interface AdsMogoCoreListener {
    void requestAdSuccess(ViewGroup adView, int networkType);

    void requestAdFail(ViewGroup adView);

    void playEnd();
}
