/*
 * Shows one color-comparison screen with a MainColor2View as the content view, a bottom-aligned
 * RelativeLayout added over it as an ad strip, and a prompt clip. The clip is prepared in
 * onCreate, started in onResume, and stopped and released in onPause. runnableAd runs on the
 * main-thread handler and reposts itself, refilling the strip every 20 seconds until onPause or
 * onDestroy removes it.
 */
package com.drabedex.android.oversize;

import android.os.Bundle;
import android.os.Handler;
import android.widget.RelativeLayout;

import com.argtfuqian.ShowHDK;
import com.drabedex.android.oversize.control.MainColor2View;
import com.drabedex.android.oversize.media.MyMediaPlayer;

public class MainColor2Activity extends AbsCommonActivity {

	/**
	 * Kept so onDestroy can have the view free its bitmaps.
	 */
	MainColor2View myView = null;
	MyMediaPlayer myMediaPlayer;//播放音频
	/**
	 * Created with the activity on the UI thread, so runnableAd runs there and may change views.
	 */
	Handler handler = new Handler();
	int adIndex = 0;
	/**
	 * Holds the ad strip and is refilled by runnableAd.
	 */
	RelativeLayout parentLayput;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		myView = new MainColor2View(this, this);
		setContentView(myView);
		myMediaPlayer = new MyMediaPlayer(this,R.raw.compare_colour_q3);
		parentLayput = new RelativeLayout(MainColor2Activity.this);
		// Full width, content height, and pinned to the bottom by the rule below.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
			    RelativeLayout.LayoutParams.FILL_PARENT,
			    RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		// addContentView stacks the strip on top of the view set above, where setContentView would
		// replace it.
		addContentView(parentLayput, lp);
		// Starts the ad loop, and each later load is scheduled by the loop itself.
		handler.post(runnableAd);
	    ShowHDK.Show(this);
	}
	protected void onResume() {
		super.onResume();
		myMediaPlayer.MyMediaPlayerStart();
		
	}
	/**
	 * Each run clears the strip, increments adIndex, asks AdsMogo to fill the strip, and then
	 * posts itself again after 20 * 1000 = 20000 ms.
	 */
	private Runnable runnableAd = new Runnable() {

		@Override
		public void run() {
			// Drops the views from the previous load before the next one is added.
			parentLayput.removeAllViews();
			adIndex++;
			if(adIndex%2==0){
				AdsMogo.adsMogoInit(MainColor2Activity.this, parentLayput);
			}else{
				AdsMogo.adsMogoInit(MainColor2Activity.this, parentLayput);
			}
			
			handler.postDelayed(this, 20 * 1000);

		}
	};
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
		// If this were not removed, the queued post would keep reloading ads while the screen is
		// hidden.
		handler.removeCallbacks(runnableAd);
		
		super.onPause();
	}
	protected void onDestroy() {
		AdsMogo.closeAdsMogoInit();
		super.onDestroy();
		myView.closeBitmap();
		handler.removeCallbacks(runnableAd);
		
		
		System.out.println("--onDestroy---");
	}

}
