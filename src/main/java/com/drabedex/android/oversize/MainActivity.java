package com.drabedex.android.oversize;

import android.os.Bundle;

import com.drabedex.android.oversize.control.MainView;

/**
 * 首页；绘制和点击都在MainView里。
 */
public class MainActivity extends AbsCommonActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The screen size is set by super.onCreate before MainView is built.
		setContentView(new MainView(this, this));
	}
}
