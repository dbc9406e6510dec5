/*
 * Serves both banner and interstitial ads through the AdManager, AdView and SpotManager SDK
 * classes. handle() parses the ration key as JSON into an app id and secret, initialises
 * AdManager, and then branches on the config center's ad type. Type 2 builds a banner wrapped in a
 * centred layout and reports through its listener. Type 128 loads spot ads and signals readiness,
 * with showInterstitialAd showing them later. Every other type fails. All outcomes go through
 * sendResult, which stops the timer and reports at most once by nulling the core listener, and
 * which also fires the interstitial-closed listener on success.
 */
package com.adsmogo.adapters.sdk;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.adsmogo.adapters.AdsMogoAdapter;
import com.adsmogo.controller.adsmogoconfigsource.AdsMogoConfigCenter;
import com.adsmogo.interstitial.AdsMogoConfigInterface;
import com.adsmogo.model.obj.Ration;
import com.adsmogo.util.AdsMogoScreenCalc;
import com.adsmogo.util.L;

import java.lang.ref.WeakReference;

import net.youmi.android.AdManager;
import net.youmi.android.banner.AdSize;
import net.youmi.android.banner.AdView;
import net.youmi.android.banner.AdViewLinstener;
import net.youmi.android.spot.SpotDialogLinstener;
import net.youmi.android.spot.SpotManager;

import org.json.JSONObject;

public class YoumiAdapter extends AdsMogoAdapter {
	private AdsMogoConfigInterface adsMogoConfigInterface;
	private AdView adView;
	private AdsMogoConfigCenter configCenter;
	private Activity activity;
	private LinearLayout linearLayout;
	/**
	 * Pixel width and height of the 320x50 banner, computed from the activity's density in
	 * handle() before the wrapper layout is sized.
	 */
	double px320;
	double px50;
	double density;
	private String appId = null;
	private String appSecret = null;

	/**
	 * 注意ration配置的为一个json串，在app的sdk接入中使用AppID和AppSecret区分
	 * 具体格式为{"AppID":"xxx","AppSecret":"xxx"}
	 */
	public YoumiAdapter(AdsMogoConfigInterface adsMogoConfigInterface,
						Ration ration) {
		super(adsMogoConfigInterface, ration);
	}

	@Override
	public void handle() {
		adsMogoConfigInterface = (AdsMogoConfigInterface) adsMogoConfigInterfaceReference
				.get();
		if (adsMogoConfigInterface != null) {
			WeakReference<Activity> activityReference = adsMogoConfigInterface
					.getActivityReference();
			if (activityReference != null) {
				activity = activityReference.get();
				if (activity != null) {
					configCenter = adsMogoConfigInterface
							.getAdsMogoConfigCenter();
					if (configCenter != null) {
						startTimer();
						density = AdsMogoScreenCalc.getDensity(activity);
						px320 = AdsMogoScreenCalc.convertToScreenPixels(320,
								density);
						px50 = AdsMogoScreenCalc.convertToScreenPixels(50,
								density);
						try {
							// The key must be JSON with both fields, for example
							// {"AppID":"a","AppSecret":"b"}. Malformed JSON, a missing field or a
							// failing init throws, which is reported as a failure, and handle ends
							// before any ad is requested.
							JSONObject jsonKey = new JSONObject(getRation().key);
							appId = jsonKey.getString("AppID");
							appSecret = jsonKey.getString("AppSecret");
							AdManager.getInstance(activity).init(appId, appSecret,getRation().testmodel);
						} catch (Exception e) {
							this.sendResult(false,null);
							return;
						}
						if (configCenter.getAdType() == 2) {
							adView = new AdView(activity, AdSize.SIZE_320x50);
							adView.setAdListener(new AdViewLinstener() {
								@Override
								public void onSwitchedAd(AdView view) {

								}

								@Override
								public void onReceivedAd(AdView view) {
									L.d("AdsMOGO SDK", "youMi success");
									// Each banner callback detaches the listener first, so the
									// adapter reacts only to the first outcome. Nothing is
									// reported if the activity is finishing.
									adView.setAdListener(null);
									if (!activity.isFinishing()) {
										sendResult(true,adView);
									}
								}

								@Override
								public void onFailedToReceivedAd(AdView view) {
									L.d("AdsMOGO SDK", "youMi failure");
									adView.setAdListener(null);
									if (!activity.isFinishing()) {
										sendResult(false,adView);
									}
								}
							});

							linearLayout = new LinearLayout(activity);
							linearLayout.setGravity(Gravity.CENTER);
							// The wrapper is fixed to the banner's pixel size with centred
							// gravity, and it is itself centred in its parent by the
							// CENTER_IN_PARENT rule below.
							linearLayout.setLayoutParams(new ViewGroup.LayoutParams(
									(int) px320, (int) px50));
							linearLayout.addView(adView);
							RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
									ViewGroup.LayoutParams.WRAP_CONTENT,
									ViewGroup.LayoutParams.WRAP_CONTENT);
							layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
							adsMogoConfigInterface.addMogoView(linearLayout,
									layoutParams);
						} else if (configCenter.getAdType() == 128) {
							// Readiness is signalled right after loadSpotAds returns. The show,
							// and the success or failure report, happen later in
							// showInterstitialAd.
							SpotManager.getInstance(activity).loadSpotAds();
							sendReadyed();
						} else {
							L.e("AdsMOGO SDK", "nonsupport type");
							this.sendResult(false,null);
						}
					}
				}
			}
		}
	}

	@Override
	public void finish() {
		adsMogoCoreListener = null;
		L.d("AdsMOGO SDK", "Youmi Finished");
	}

	@Override
	public Ration click() {
		return getRation();
	}

	@Override
	public void requestTimeOut() {
		L.e("AdsMOGO SDK", "youmi time out");
		// A timeout is reported as a failure, passing the banner view, which is still null for the
		// spot type. It is ignored if a result was already sent.
		sendResult(false,adView);
	}

	@Override
	public void showInterstitialAd() {
		super.showInterstitialAd();
		// A finishing activity shows nothing and reports nothing. Otherwise the show outcome is
		// reported through sendResult.
		if (!activity.isFinishing()) {
			SpotManager.getInstance(activity).showSpotAds(activity,
					new SpotDialogLinstener() {

						@Override
						public void onShowSuccess() {
							L.i("AdsMOGO SDK", "youmi chaping success");
							sendResult(true,null);
						}

						@Override
						public void onShowFailed() {
							L.i("AdsMOGO SDK", "youmi chaping Failed");
							sendResult(false,null);
						}
					});
		}
	}

	/**
	 * Stops the timer, marks the adapter ready and passes the ration name, or a fixed fallback
	 * when the name is empty. The listener is then dropped so readiness fires once. If the
	 * activity is gone or finishing, nothing is sent and the listener is kept.
	 */
	private void sendReadyed() {
		shoutdownTimer();
		if (activity != null && !activity.isFinishing()) {
			setReadyed(true);
			if (adsMogoReadyCoreListener!=null){
				adsMogoReadyCoreListener.onReadyed(TextUtils.isEmpty(getRation().name)?"\u8865\u4f59":getRation().name);
			}
			adsMogoReadyCoreListener = null;
		}
	}

	/**
	 * Fires the interstitial-closed listener at most once, and only while the activity is alive.
	 */
	private void sendCloseed() {
		shoutdownTimer();
		if (activity != null && !activity.isFinishing()) {
			if (adsMogoInterstitialCloseedListener!=null){
				adsMogoInterstitialCloseedListener.onInterstitialCloseed();
			}
			adsMogoInterstitialCloseedListener = null;
		}
	}

	/**
	 * Always stops the timer first. It reports only while the activity is alive and the core
	 * listener is still set.
	 */
	private void sendResult(boolean isSucceed,ViewGroup view) {
		shoutdownTimer();
		if (activity != null && !activity.isFinishing()) {
			if (adsMogoCoreListener != null) {
				if (!isSucceed) {
					adsMogoCoreListener.requestAdFail(view);
				} else {
					// On success the core is told first, with the view and 24, and then the closed
					// listener fires.
					adsMogoCoreListener.requestAdSuccess(view, 24);
					sendCloseed();
				}
				// Nulling the listener turns any later result, such as a timeout after a success,
				// into a no-op.
				adsMogoCoreListener = null;
			}
		}
	}
}
