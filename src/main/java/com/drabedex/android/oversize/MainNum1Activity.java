/*
 * Shows a number-comparison screen with MainNum1View as content, a bottom ad strip, and the
 * compare_value_q2 clip. The clip is started in onResume, and it is stopped and released in
 * onPause. runnableAd reposts itself on the handler every 20 seconds to rebuild the strip. Both
 * onPause and onDestroy remove it, and onDestroy also closes the ad setup and frees the view's
 * bitmaps.
 */
package com.drabedex.android.oversize;

import android.os.Bundle;
import android.os.Handler;
import android.widget.RelativeLayout;

import com.argtfuqian.ShowHDK;
import com.drabedex.android.oversize.control.MainNum1View;
import com.drabedex.android.oversize.media.MyMediaPlayer;

public class MainNum1Activity extends AbsCommonActivity {

	/**
	 * onDestroy uses this to call closeBitmap.
	 */
	MainNum1View myView = null;
	MyMediaPlayer myMediaPlayer;// 定义播放音乐对象

	/**
	 * Runs the ad loop on the UI thread, and it must be the same instance that is passed to
	 * removeCallbacks.
	 */
	Handler handler = new Handler();
	int adIndex = 0;
	RelativeLayout parentLayput;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		myView = new MainNum1View(this, this);
		setContentView(myView);
		myMediaPlayer = new MyMediaPlayer(MainNum1Activity.this,R.raw.compare_value_q2);
		// Container for ads, added over the number view.
		parentLayput = new RelativeLayout(MainNum1Activity.this);
		// Uses the full width and content height, and is pinned to the bottom by the rule that
		// follows.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
			    RelativeLayout.LayoutParams.FILL_PARENT,
			    RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		addContentView(parentLayput, lp);
		// Queues the first ad load, and later ones are queued by runnableAd.
		handler.post(runnableAd);
	    ShowHDK.Show(this);

	}

	@Override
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
		// Stops the ad refresh loop while the screen is hidden.
		handler.removeCallbacks(runnableAd);


		super.onPause();
	}
	protected void onResume() {
		super.onResume();
		myMediaPlayer.MyMediaPlayerStart();
	}
	/**
	 * Each run empties the strip, increments adIndex, refills the strip, and reposts itself after
	 * 20 * 1000 = 20000 ms.
	 */
	private Runnable runnableAd = new Runnable() {

		@Override
		public void run() {
			parentLayput.removeAllViews();
			adIndex++;
			if(adIndex%2==0){
				AdsMogo.adsMogoInit(MainNum1Activity.this, parentLayput);
			}else{
				AdsMogo.adsMogoInit(MainNum1Activity.this, parentLayput);
			}
			
			handler.postDelayed(this, 20 * 1000);

		}
	};

	protected void onDestroy() {
		AdsMogo.closeAdsMogoInit();
		super.onDestroy();
		// Frees the view's bitmaps after the framework teardown.
		myView.closeBitmap();
		System.out.println("--onDestroy---");
		handler.removeCallbacks(runnableAd);
	}

}
