/*
 * Shows the fourth shape screen, with MainNew4View as content, a bottom ad strip, and the new_4_1
 * clip. The clip is started in onResume, and it is stopped and released in onPause. runnableAd
 * rebuilds the strip and reposts itself every 20 seconds. onPause removes it, and onDestroy closes
 * the ad setup and removes the callback once more. No bitmap cleanup is done here.
 */
package com.drabedex.android.oversize;

import android.os.Bundle;
import android.os.Handler;
import android.widget.RelativeLayout;

import com.argtfuqian.ShowHDK;
import com.drabedex.android.oversize.control.MainNew4View;
import com.drabedex.android.oversize.media.MyMediaPlayer;

public class MainNew4Activity extends AbsCommonActivity {

	MyMediaPlayer myMediaPlayer;// 定义播放音乐对象
	MainNew4View myMainNew4View;
	/**
	 * This handler carries the ad loop, and removeCallbacks must use the same instance.
	 */
	Handler handler = new Handler();
	int adIndex = 0;
	/**
	 * Ad container that is cleared and refilled on each loop pass.
	 */
	RelativeLayout parentLayput;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		myMainNew4View = new MainNew4View(this,this);
		setContentView(myMainNew4View);
		myMediaPlayer  = new MyMediaPlayer(MainNew4Activity.this,R.raw.new_4_1);
		parentLayput = new RelativeLayout(MainNew4Activity.this);
		// Spans the window width, wraps to its content height, and is aligned to the bottom by the
		// rule below.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
			    RelativeLayout.LayoutParams.FILL_PARENT,
			    RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		addContentView(parentLayput, lp);
		// Starts the ad loop on the next message-queue pass.
		handler.post(runnableAd);
	    ShowHDK.Show(this);
		
	}
	@Override
	protected void onResume() {
		super.onResume();		
		myMediaPlayer.MyMediaPlayerStart();
	}
	/**
	 * Each run removes the old ads, increments adIndex, loads ads again, and schedules itself
	 * 20000 ms later.
	 */
	private Runnable runnableAd = new Runnable() {

		@Override
		public void run() {
			parentLayput.removeAllViews();
			adIndex++;
			if(adIndex%2==0){
				AdsMogo.adsMogoInit(MainNew4Activity.this, parentLayput);
			}else{
				AdsMogo.adsMogoInit(MainNew4Activity.this, parentLayput);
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
		// Cancels the queued refresh so that no reloads happen while the screen is not visible.
		handler.removeCallbacks(runnableAd);
		super.onPause();
	}
	@Override
	protected void onDestroy() {
		AdsMogo.closeAdsMogoInit();
		super.onDestroy();
		handler.removeCallbacks(runnableAd);
	}

}
