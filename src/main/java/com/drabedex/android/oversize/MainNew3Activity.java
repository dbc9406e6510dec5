/*
 * Shows the third shape screen, with MainNew3View as content, a bottom ad strip, and the new_3_1
 * clip. The clip starts in onResume, and it is stopped and released in onPause. runnableAd reposts
 * itself every 20 seconds to refill the strip. onPause cancels that loop. onDestroy closes the ad
 * setup and cancels the loop again, but it does not free the view's bitmaps, unlike some of the
 * other screens.
 */
package com.drabedex.android.oversize;

import android.os.Bundle;
import android.os.Handler;
import android.widget.RelativeLayout;

import com.argtfuqian.ShowHDK;
import com.drabedex.android.oversize.control.MainNew3View;
import com.drabedex.android.oversize.media.MyMediaPlayer;

public class MainNew3Activity extends AbsCommonActivity {

	MyMediaPlayer myMediaPlayer;// 定义播放音乐对象
	MainNew3View myMainNew3View;
	/**
	 * This is the single handler that both queues and removes runnableAd.
	 */
	Handler handler = new Handler();
	int adIndex = 0;
	/**
	 * The strip that runnableAd clears and reloads.
	 */
	RelativeLayout parentLayput;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		myMainNew3View = new MainNew3View(this,this);
		setContentView(myMainNew3View);
		myMediaPlayer  = new MyMediaPlayer(MainNew3Activity.this,R.raw.new_3_1);
		parentLayput = new RelativeLayout(MainNew3Activity.this);
		// Full width and content height, and the following rule places it at the bottom edge.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
			    RelativeLayout.LayoutParams.FILL_PARENT,
			    RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		addContentView(parentLayput, lp);
		// Queues the first ad load immediately.
		handler.post(runnableAd);
	    ShowHDK.Show(this);
		
	}
	@Override
	protected void onResume() {
		super.onResume();		
		myMediaPlayer.MyMediaPlayerStart();
	}
	/**
	 * Clears the strip, bumps adIndex, asks AdsMogo to fill the strip, and reposts itself after 20
	 * * 1000 = 20000 ms.
	 */
	private Runnable runnableAd = new Runnable() {

		@Override
		public void run() {
			parentLayput.removeAllViews();
			adIndex++;
			if(adIndex%2==0){
				AdsMogo.adsMogoInit(MainNew3Activity.this, parentLayput);
			}else{
				AdsMogo.adsMogoInit(MainNew3Activity.this, parentLayput);
			}
			
			handler.postDelayed(this, 20 * 1000);

		}
	};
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
		// Without this, the queued refresh would keep reloading ads while the screen is paused.
		handler.removeCallbacks(runnableAd);
		super.onPause();
	}
	@Override
	protected void onDestroy() {
		// Closes the ad setup and removes the callback before the framework teardown runs.
		AdsMogo.closeAdsMogoInit();
		handler.removeCallbacks(runnableAd);
		super.onDestroy();
	}

}
