/*
 * Forwards the DialogAd's dismissal to its AdEventListener as onDismissed.
 */
package com.zendeno.bot.ad.view;

import android.content.DialogInterface;

/**
 * 广告窗口销毁监听
 */
final class DismissListener implements DialogInterface.OnDismissListener {
	final DialogAd dialogAd;

	DismissListener(DialogAd dialog) {
		dialogAd = dialog;
	}

	@Override
	public final void onDismiss(DialogInterface dialogInterface) {
		// The listener may be null, in which case the dismissal is not reported.
		if (dialogAd.listener != null) {
			dialogAd.listener.onDismissed();
		}
	}
}
