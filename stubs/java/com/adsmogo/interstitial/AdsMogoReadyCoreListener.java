/*
 * Stand-in for the AdsMogo ad-mediation SDK, which can't be had here:
 * told when an interstitial is ready.
 */
package com.adsmogo.interstitial;

public interface AdsMogoReadyCoreListener {
    void onReadyed(String rationName);
}
