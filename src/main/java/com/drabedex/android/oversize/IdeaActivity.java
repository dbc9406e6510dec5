package com.drabedex.android.oversize;

import android.os.Bundle;
import android.view.View;

/**
 * 意见反馈
 */
public class IdeaActivity extends AbsCommonActivity {

	/**
	 * The only control wired here is the back button, which finishes the screen.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settingidea);
		// 返回
		findViewById(R.id.accountbind_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
