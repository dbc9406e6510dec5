/*
 * Stand-in for the AdsMogo ad-mediation SDK, which can't be had here:
 * told when an interstitial closed.
 */
package com.adsmogo.interstitial;

public interface AdsMogoInterstitialCloseedListener {
    void onInterstitialCloseed();
}
