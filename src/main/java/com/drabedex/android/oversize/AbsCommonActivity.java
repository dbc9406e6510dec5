package com.drabedex.android.oversize;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;

/**
 * 所有界面的基类：记录屏幕宽高，各画布按800x480设计尺寸缩放到这里的宽高。
 */
public abstract class AbsCommonActivity extends Activity {
	/**
	 * Static and overwritten by every onCreate, so they hold the metrics read by the most recently
	 * created screen.
	 */
	public static int mScreenWidth;
	public static int mScreenHeight;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 子类在super.onCreate之后马上创建画布，所以这里先取屏幕尺寸
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		mScreenWidth = dm.widthPixels;
		mScreenHeight = dm.heightPixels;
	}
}
