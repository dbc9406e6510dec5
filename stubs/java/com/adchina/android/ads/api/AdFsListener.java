/*
 * Stand-in for the AdChina ad SDK (com.adchina.android.ads.api), which can't be had here:
 * the full-screen ad listener.
 */
package com.adchina.android.ads.api;

public interface AdFsListener {
    void onStartFullScreenLandPage();

    void onReceiveFullScreenAd();

    void onFinishFullScreenAd();

    void onFailedToReceiveFullScreenAd();

    void onEndFullScreenLandpage();

    void onDisplayFullScreenAd();

    void onClickFullScreenAd();
}
