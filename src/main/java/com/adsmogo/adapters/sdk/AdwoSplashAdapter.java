/*
 * Adapts a full-screen splash ad from the AdDisplayer SDK to the mediation core, with this class
 * as its FullScreenAdListener. handle() resolves the activity and config center, starts the splash
 * timer, configures the shared displayer and requests an ad. onReceiveAd starts a preload, and
 * onLoadAdComplete shows the ad in the config center's view and reports success. A failure is
 * reported once per request through failureCount, and for one error code it can also clear a
 * cached directory on a background thread. A timeout, a dismissal or finish() dismisses the
 * displayer, and any exception during setup is reported as a failure.
 */
package com.adsmogo.adapters.sdk;

import android.app.Activity;

import com.adsmogo.adapters.AdsMogoAdapter;
import com.adsmogo.controller.adsmogoconfigsource.AdsMogoConfigCenter;
import com.adsmogo.interstitial.AdsMogoConfigInterface;
import com.adsmogo.model.obj.Ration;
import com.adsmogo.util.AdsMogoUtil;
import com.adsmogo.util.L;
import com.adwo.adsdk.AdDisplayer;
import com.adwo.adsdk.ErrorCode;
import com.adwo.adsdk.FullScreenAdListener;

import java.io.File;
import java.lang.ref.WeakReference;

public class AdwoSplashAdapter extends AdsMogoAdapter implements
		FullScreenAdListener {

	private AdDisplayer displayer;
	private Activity activity;
	private AdsMogoConfigCenter configCenter;
	private AdsMogoConfigInterface adsMogoConfigInterface;
	/**
	 * Counts reported failures for the current request. handle() resets it to 0, so only the first
	 * onFailedToReceiveAd after a request calls requestAdFail.
	 */
	private int failureCount = 0;

	public AdwoSplashAdapter(AdsMogoConfigInterface adsMogoConfigInterface,
			Ration ration) {
		super(adsMogoConfigInterface, ration);
	}

	@Override
	public void handle() {
		L.d("AdsMOGO SDK", "adwo splash handle");
		try {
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
							failureCount = 0;
							// 开启splash timer
							startSplashTimer();
							// The displayer is fetched for this activity, then initParems passes
							// the key, the test mode and this listener before the ad form and type
							// are set. Only then is the request made.
							displayer = AdDisplayer.getInstance(activity);
							// 设置必要参数
							displayer.initParems(getRation().key,
									getRation().testmodel, this);
							displayer.setDesireAdForm((byte) 1);
							displayer.setDesireAdType((byte) 2);
							displayer.requestFullScreenAd();
						}
					}
				}
			}

		} catch (Exception e) {
			L.e("AdsMOGO SDK", "adwo splash err" + e);
			shoutdownTimer();
			if (adsMogoCoreListener != null) {
				// Any exception while setting up stops the timer and is reported as a failure once,
				// and the listener is then dropped so no later callback reports again.
				adsMogoCoreListener.requestAdFail(null);
			}
			adsMogoCoreListener = null;
		}
	}

	@Override
	public void requestTimeOut() {
		super.requestTimeOut();
		L.e("AdsMOGO SDK", "AdWo splash Time out");
		if (displayer != null) {
			displayer.dismissDisplayer();
			// Nulling the displayer after dismissing it means a later finish() skips the dismiss
			// call.
			displayer = null;
		}
		adsMogoCoreListener.playEnd();
	}

	@Override
	public Ration click() {

		return null;
	}

	@Override
	public void finish() {
		if (displayer != null) {
			displayer.dismissDisplayer();
			displayer = null;
		}
		if (adsMogoCoreListener != null) {
			adsMogoCoreListener = null;
		}
	}

	@Override
	public void onAdDismiss() {
		L.d("AdsMOGO SDK", "adwo splash onSplashDismiss");
		adsMogoCoreListener.playEnd();
	}

	@Override
	public void onFailedToReceiveAd(ErrorCode errorCode) {
		if (failureCount == 0) {
			shoutdownTimer();
			adsMogoCoreListener.requestAdFail(null);
			failureCount++;
		}
		// The delete runs only when both the error code matches and the isAdwoSplashSD flag is
		// set. It runs on its own thread, so the recursive file work stays off the callback
		// thread.
		if (errorCode.getErrorCode() == 35 && AdsMogoUtil.isAdwoSplashSD) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					L.d("AdsMOGO SDK", "delete  adwo splash  ad");

					deleteFile(new File("/sdcard/adwo/entryad"));
				}
			}).start();
		}
		L.e("AdsMOGO SDK", "adwo splash onFailedToReceiveAd: " + errorCode);
	}

	public void onLoadAdComplete() {
		// 广告加载完成后展示
		L.d("AdsMOGO SDK", "adwo splash onLoadAdComplete");
		shoutdownTimer();
		// The ad is displayed in the config center's view before success is reported.
		displayer.displayFullScreenAd(configCenter.getView());
		adsMogoCoreListener.requestAdSuccess(null,
				33);
	}

	// 拿到广告后自动调用预加载接口
	public void onReceiveAd() {
		// The timer stops as soon as an ad is received, so the preload that follows cannot be cut
		// short by requestTimeOut.
		shoutdownTimer();
		displayer.preLoadFullScreenAd();
	}

	/**
	 * Deletes depth-first. A path that does not exist is left alone, a plain file is deleted
	 * directly, and an empty or unlistable directory is deleted at once. Any other directory has
	 * its children removed first and is deleted last. For example, entryad holding a.png and
	 * sub/b.png is removed in the order a.png, b.png, sub, entryad (in listing order).
	 */
	public void deleteFile(File file) {
		if (file.exists() == false) {

		} else {
			if (file.isFile()) {
				file.delete();
				return;
			}
			if (file.isDirectory()) {
				File[] children = file.listFiles();
				if (children == null || children.length == 0) {
					file.delete();
					return;
				}
				for (File child : children) {
					deleteFile(child);
				}
				file.delete();
			}
		}
	}

}
