/*
 * Shows a shape-comparison screen with only MainNew2View and the compare_shape_q8 clip, and no ad
 * strip or refresh loop. The clip is started in onResume and stopped and released in onPause.
 * onDestroy frees the view's bitmaps.
 */
package com.drabedex.android.oversize;

import android.os.Bundle;

import com.drabedex.android.oversize.control.MainNew2View;
import com.drabedex.android.oversize.media.MyMediaPlayer;

public class MainNew2Activity extends AbsCommonActivity {

	/**
	 * Kept so that onDestroy can call closeBitmap.
	 */
	MainNew2View myView = null;
	MyMediaPlayer myMediaPlayer;//播放音频
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		myView = new MainNew2View(this, this);
		setContentView(myView);
		// The player is only prepared here, and playback begins when onResume runs.
		myMediaPlayer = new MyMediaPlayer(this,R.raw.compare_shape_q8);
	}
	protected void onResume() {
		super.onResume();
		myMediaPlayer.MyMediaPlayerStart();
	}
	protected void onPause() {
		if (myMediaPlayer != null) {// 释放Media资源
			try {
				//停止播放
				myMediaPlayer.MyMediaPlayerStop();
				//释放资源
				myMediaPlayer.MyMediaPlayerRelease();
			} catch (Exception e) {

			}
			myMediaPlayer.MyMediaPlayerRelease();
		}
		super.onPause();
	}
	protected void onDestroy() {
		super.onDestroy();
		System.out.println("--onDestroy2---");
		// Frees the view's bitmaps after the framework's teardown.
		myView.closeBitmap();
	}

}
