/*
 * Adapts a full-screen splash ad from the AdFullScreen SDK to the mediation core, with this class
 * acting as the SDK's AdFsListener. handle() resolves the activity and config center through weak
 * references, starts the splash timer and then starts the SDK request. When the ad arrives, the
 * timer stops and the ad is shown at once, and the display is reported as a success. A click is
 * counted on the splash core, and a failure, a timeout or the end of the ad reports playEnd.
 * finish() stops the SDK object and drops the core listener.
 */
package com.adsmogo.adapters.sdk;

import android.app.Activity;

import com.adchina.android.ads.api.AdFsListener;
import com.adchina.android.ads.api.AdFullScreen;
import com.adsmogo.adapters.AdsMogoAdapter;
import com.adsmogo.controller.adsmogoconfigsource.AdsMogoConfigCenter;
import com.adsmogo.interstitial.AdsMogoConfigInterface;
import com.adsmogo.model.obj.Ration;
import com.adsmogo.splash.AdsMogoSplashCore;
import com.adsmogo.util.L;

import java.lang.ref.WeakReference;

public class AdChinaSplashAdapter extends AdsMogoAdapter implements
		AdFsListener {

	private AdsMogoConfigCenter configCenter;
	private Activity activity;
	private AdsMogoConfigInterface adsMogoConfigInterface;
	private AdFullScreen splash;
	/**
	 * Guards onFinishFullScreenAd so that it reports playEnd once per request. handle() sets it
	 * back to true before each new request.
	 */
	private boolean playEndPending = true;

	public AdChinaSplashAdapter(AdsMogoConfigInterface adsMogoConfigInterface,
			Ration ration) {
		super(adsMogoConfigInterface, ration);
	}

	@Override
	public void handle() {
		L.d("AdsMOGO SDK", "adchian splash handle");
		adsMogoConfigInterface = (AdsMogoConfigInterface) adsMogoConfigInterfaceReference
				.get();
		// If any link in this chain is missing (config interface, activity reference, activity or
		// config center), handle returns quietly and starts neither the timer nor the request.
		if (adsMogoConfigInterface != null) {
			WeakReference<Activity> activityReference = adsMogoConfigInterface
					.getActivityReference();
			if (activityReference != null) {
				activity = activityReference.get();
				if (activity != null) {
					configCenter = adsMogoConfigInterface
							.getAdsMogoConfigCenter();
					if (configCenter != null) {
						// The timer starts before the request, so a request that never calls back
						// still ends through requestTimeOut.
						startSplashTimer();
						playEndPending = true;
						splash = new AdFullScreen(activity, getRation().key);
						// The listener is attached before start(), so no callback from this
						// request can arrive unheard.
						splash.setAdFsListener(this);
						splash.start();
					}

				}

			}
		}

	}

	@Override
	public void requestTimeOut() {
		super.requestTimeOut();
		L.e("AdsMOGO SDK", "AdChina splash Time out");
		// Detaching the listener before reporting keeps late SDK callbacks from reporting again
		// once the timeout has already ended the splash.
		splash.setAdFsListener(null);
		adsMogoCoreListener.playEnd();
	}

	@Override
	public Ration click() {

		return null;
	}

	@Override
	public void finish() {
		if (splash != null) {
			splash.stop();
		}
		if (adsMogoCoreListener != null) {
			adsMogoCoreListener = null;
		}
	}

	public void onStartFullScreenLandPage() {

	}

	/**
	 * 收到全屏广告后立即显示（调用showFs方法）
	 */
	public void onReceiveFullScreenAd() {
		L.d("AdsMOGO SDK", "adchina splash onReceiveFullScreenAd ");
		// The timer is stopped before the ad is shown, so requestTimeOut cannot end the splash
		// while the ad is on screen.
		shoutdownTimer();
		if (splash != null) {
			splash.showFs();
		}
	}

	/**
	 * 全屏广告结束后通知播放完毕，只通知一次
	 */
	public void onFinishFullScreenAd() {
		if (playEndPending) {
			L.d("AdsMOGO SDK", "adchina splash onFinishFullScreenAd");
			adsMogoCoreListener.playEnd();
			playEndPending = false;
		}

	}

	public void onFailedToReceiveFullScreenAd() {
		L.e("AdsMOGO SDK", "adchina splash onFailedToReceiveFullScreenAd");
		shoutdownTimer();
		adsMogoCoreListener.playEnd();
	}

	public void onEndFullScreenLandpage() {

	}

	public void onDisplayFullScreenAd() {
		// 显示广告事件
		adsMogoCoreListener.requestAdSuccess(
				null,
				21);
	}

	/**
	 * 点击全屏广告，统计点击
	 */
	@Override
	public void onClickFullScreenAd() {
		L.d("AdsMOGO SDK", " adchana splash onClickFullScreenAd");
		// The splash core is held weakly, so if it is already gone the click is simply not
		// counted.
		AdsMogoSplashCore core = adsmogosplashCoreReference.get();
		if (core != null) {
			core.countClick(getRation());
		}

	}

}
