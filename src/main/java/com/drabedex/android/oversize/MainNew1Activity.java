/*
 * Shows a shape-comparison screen with MainNew1View as content, a bottom-aligned ad strip, and the
 * compare_shape_q3 clip. The clip is created in onCreate, started in onResume, and stopped and
 * released in onPause. runnableAd reposts itself on the handler every 20 seconds to rebuild the
 * strip. Both onPause and onDestroy remove it, and onDestroy also closes the ad setup and frees
 * the view's bitmaps.
 */
package com.drabedex.android.oversize;

import android.os.Bundle;
import android.os.Handler;
import android.widget.RelativeLayout;

import com.argtfuqian.ShowHDK;
import com.drabedex.android.oversize.control.MainNew1View;
import com.drabedex.android.oversize.media.MyMediaPlayer;

public class MainNew1Activity extends AbsCommonActivity {

	/**
	 * Kept so that onDestroy can call closeBitmap on it.
	 */
	MainNew1View myView = null;
	MyMediaPlayer myMediaPlayer;//播放音频
	/**
	 * This handler queues the ad loop and is the same one used to remove it.
	 */
	Handler handler = new Handler();
	int adIndex = 0;
	RelativeLayout parentLayput;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		myView = new MainNew1View(this, this);
		setContentView(myView);
		
		myMediaPlayer = new MyMediaPlayer(this,R.raw.compare_shape_q3);
		// Container for the ads, added above the game view.
		parentLayput = new RelativeLayout(MainNew1Activity.this);
		// Fills the width and wraps its height, and the next rule pins it to the bottom.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
			    RelativeLayout.LayoutParams.FILL_PARENT,
			    RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		addContentView(parentLayput, lp);
		// The first ad load happens on the next queue pass, and later loads come from runnableAd.
		handler.post(runnableAd);
	    ShowHDK.Show(this);
	}
	protected void onResume() {
		super.onResume();
		myMediaPlayer.MyMediaPlayerStart();
		
	}
	/**
	 * Each run clears the previous ads, increments adIndex, loads new ones into the strip, and
	 * queues itself again 20 * 1000 ms later.
	 */
	private Runnable runnableAd = new Runnable() {

		@Override
		public void run() {
			parentLayput.removeAllViews();
			adIndex++;
			if(adIndex%2==0){
				AdsMogo.adsMogoInit(MainNew1Activity.this, parentLayput);
			}else{
				AdsMogo.adsMogoInit(MainNew1Activity.this, parentLayput);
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
		// Stops the refresh loop while the screen is hidden.
		handler.removeCallbacks(runnableAd);
		super.onPause();
	}
	protected void onDestroy() {
		AdsMogo.closeAdsMogoInit();
		super.onDestroy();
		myView.closeBitmap();
		System.out.println("--onDestroy1---");
		handler.removeCallbacks(runnableAd);
	}

}
