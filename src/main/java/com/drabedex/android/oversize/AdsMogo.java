package com.drabedex.android.oversize;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.adsmogo.adview.AdsMogoLayout;

/**
 * 芒果广告条：放在界面底部的广告栏里
 */
public class AdsMogo {
	// 芒果广告的应用ID（项目里没有给出真实的ID）
	private static final String MOGO_ID = "YOUR_ADSMOGO_APP_KEY";
	private static AdsMogoLayout adsMogoLayout;

	/**
	 * Stops the thread of any previous banner first, so repeated calls leave only one live layout.
	 */
	public static void adsMogoInit(Activity activity, RelativeLayout parentLayput) {
		if (adsMogoLayout != null) {
			adsMogoLayout.clearThread();
		}
		adsMogoLayout = new AdsMogoLayout(activity, MOGO_ID);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		parentLayput.addView(adsMogoLayout, lp);
	}

	/**
	 * Can be called when no banner exists. The field ends up null either way.
	 */
	public static void closeAdsMogoInit() {
		AdsMogoLayout.clear();
		if (adsMogoLayout != null) {
			adsMogoLayout.clearThread();
		}
		adsMogoLayout = null;
	}
}
