/*
 * Click handler for the ad's close button: it dismisses the owning DialogAd's dialog.
 */
package com.zendeno.bot.ad.view;

import android.view.View;

/**
 * 广告窗口关闭事件监听器
 */
final class PopupCloseClickListener implements View.OnClickListener {
	final DialogAd dialogAd;

	PopupCloseClickListener(DialogAd dialog) {
		dialogAd = dialog;
	}

	@Override
	public final void onClick(View view) {
		// Any exception from dismiss() is only logged, so a tap never crashes the host.
		try {
			if (dialogAd.dialog != null) {
				dialogAd.dialog.dismiss();
			}
		} catch(Exception e){
			e.printStackTrace();
		}
	}
}
