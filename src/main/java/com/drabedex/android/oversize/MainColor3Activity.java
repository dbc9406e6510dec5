/*
 * Shows the third color screen, with a MainColor3View filling the window, a bottom ad strip over
 * it, and the color_3_1 clip. The clip is started in onResume, and it is stopped and released in
 * onPause. The ad strip is refreshed by runnableAd, which reposts itself on the handler every 20
 * seconds. This activity has no onDestroy, so onPause is the only place that closes the ad setup
 * and cancels the loop.
 */
package com.drabedex.android.oversize;

import android.os.Bundle;
import android.os.Handler;
import android.widget.RelativeLayout;

import com.argtfuqian.ShowHDK;
import com.drabedex.android.oversize.control.MainColor3View;
import com.drabedex.android.oversize.media.MyMediaPlayer;

public class MainColor3Activity extends AbsCommonActivity {

	MyMediaPlayer myMediaPlayer;// 定义播放音乐对象
	MainColor3View myMainColor3View;
	/**
	 * This is the handler on which runnableAd is queued and later removed, so both calls must use
	 * this same instance.
	 */
	Handler handler = new Handler();
	int adIndex = 0;
	RelativeLayout parentLayput;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		myMainColor3View = new MainColor3View(this,this);
		setContentView(myMainColor3View);
		myMediaPlayer  = new MyMediaPlayer(MainColor3Activity.this,R.raw.color_3_1);
		// Empty container for the ads, which sits below the game view in the window.
		parentLayput = new RelativeLayout(MainColor3Activity.this);
		// Spans the full width, takes only the height its content needs, and is aligned to the
		// parent's bottom edge.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
			    RelativeLayout.LayoutParams.FILL_PARENT,
			    RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		addContentView(parentLayput, lp);
		// The first refresh runs on the next pass of the message queue.
		handler.post(runnableAd);
	    ShowHDK.Show(this);
		
	}
	@Override
	protected void onResume() {
		super.onResume();		
		myMediaPlayer.MyMediaPlayerStart();
	}
	/**
	 * Clears the strip, counts the load in adIndex, fills the strip again, and requeues itself 20
	 * seconds later.
	 */
	private Runnable runnableAd = new Runnable() {

		@Override
		public void run() {
			parentLayput.removeAllViews();
			adIndex++;
			if(adIndex%2==0){
				AdsMogo.adsMogoInit(MainColor3Activity.this, parentLayput);
			}else{
				AdsMogo.adsMogoInit(MainColor3Activity.this, parentLayput);
			}
			
			handler.postDelayed(this, 20 * 1000);

		}
	};
	@Override
	protected void onPause() {
		// Shuts down the ad setup on each pause, before the audio and the loop are stopped.
		AdsMogo.closeAdsMogoInit();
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
		// Cancels the next queued refresh, and without this the loop would outlive the visible
		// screen.
		handler.removeCallbacks(runnableAd);
		super.onPause();
	}
	

}
