/*
 * Stand-in for the AdsMogo ad-mediation SDK, which can't be had here:
 * the base of the network adapters: holds the host and the ration, and runs the request timers on the main looper.
 */
package com.adsmogo.adapters;

import android.os.Handler;
import android.os.Looper;

import com.adsmogo.controller.listener.AdsMogoCoreListener;
import com.adsmogo.interstitial.AdsMogoConfigInterface;
import com.adsmogo.interstitial.AdsMogoInterstitialCloseedListener;
import com.adsmogo.interstitial.AdsMogoReadyCoreListener;
import com.adsmogo.model.obj.Ration;
import com.adsmogo.splash.AdsMogoSplashCore;

import java.lang.ref.WeakReference;

public abstract class AdsMogoAdapter {
    private static final int DEFAULT_TIME_OUT = 8000;

    public final WeakReference adsMogoConfigInterfaceReference;
    protected AdsMogoCoreListener adsMogoCoreListener;
    protected WeakReference<AdsMogoSplashCore> adsmogosplashCoreReference;
    protected AdsMogoReadyCoreListener adsMogoReadyCoreListener;
    protected AdsMogoInterstitialCloseedListener adsMogoInterstitialCloseedListener;
    private final Ration ration;
    private boolean readyed;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable timeOut = new Runnable() {
        @Override
        public void run() {
            requestTimeOut();
        }
    };

    public AdsMogoAdapter(AdsMogoConfigInterface adsMogoConfigInterface, Ration ration) {
        this.adsMogoConfigInterfaceReference = new WeakReference<AdsMogoConfigInterface>(adsMogoConfigInterface);
        this.ration = ration;
    }

    public Ration getRation() {
        return ration;
    }

    public void setAdsMogoCoreListener(AdsMogoCoreListener listener) {
        adsMogoCoreListener = listener;
    }

    public void setAdsMogoSplashCore(AdsMogoSplashCore splashCore) {
        adsmogosplashCoreReference = new WeakReference<AdsMogoSplashCore>(splashCore);
    }

    public void setAdsMogoReadyCoreListener(AdsMogoReadyCoreListener listener) {
        adsMogoReadyCoreListener = listener;
    }

    public void setAdsMogoInterstitialCloseedListener(AdsMogoInterstitialCloseedListener listener) {
        adsMogoInterstitialCloseedListener = listener;
    }

    public void startTimer() {
        shoutdownTimer();
        handler.postDelayed(timeOut, ration.timeOut != 0 ? ration.timeOut : DEFAULT_TIME_OUT);
    }

    public void startSplashTimer() {
        startTimer();
    }

    public void shoutdownTimer() {
        handler.removeCallbacks(timeOut);
    }

    public void setReadyed(boolean readyed) {
        this.readyed = readyed;
    }

    public boolean isReadyed() {
        return readyed;
    }

    public void requestTimeOut() {
    }

    public void showInterstitialAd() {
        setReadyed(false);
    }

    public abstract void handle();

    public abstract void finish();

    public abstract Ration click();
}
