/*
 * Shows the first shape-comparison screen with MainNewView, a bottom ad strip, and the
 * compare_shape_q1 clip. The clip starts once, 500 ms after onCreate, not in onResume. It is
 * stopped and released only in onDestroy. onPause only removes the 20-second runnableAd loop,
 * which is not requeued on resume. onDestroy closes the ad setup, releases the audio, frees the
 * view's bitmaps, and removes the loop callback again.
 */
package com.drabedex.android.oversize;

import android.os.Bundle;
import android.os.Handler;
import android.widget.RelativeLayout;

import com.argtfuqian.ShowHDK;
import com.drabedex.android.oversize.control.MainNewView;
import com.drabedex.android.oversize.media.MyMediaPlayer;

public class MainNewActivity extends AbsCommonActivity {
	/**
	 * Kept so that onDestroy can call closeBitmap on it.
	 */
	MainNewView myView = null;
	MyMediaPlayer myMediaPlayer;//播放音频
	Handler handler = new Handler();
	int adIndex = 0;
	RelativeLayout parentLayput;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		myView = new MainNewView(this, this);
		setContentView(myView);
		myMediaPlayer = new MyMediaPlayer(this,R.raw.compare_shape_q1);
		// The delay runs on an unstored Handler, so it is not affected by removing runnableAd.
		// Playback is triggered once per creation.
		new Handler().postDelayed(new Runnable(){
			
			public void run(){
				myMediaPlayer.MyMediaPlayerStart();
			}
		}, 500);
        
		// The ad strip, which the rules below anchor to the bottom of the window.
		parentLayput = new RelativeLayout(MainNewActivity.this);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
			    RelativeLayout.LayoutParams.FILL_PARENT,
			    RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		addContentView(parentLayput, lp);
		// The first ad load is queued now, and runnableAd queues each later one itself.
		handler.post(runnableAd);
	    ShowHDK.Show(this);
		
	}
	@Override
	protected void onPause() {
		super.onPause();
		// Only the ad loop stops on pause, and the audio keeps its state until onDestroy.
		handler.removeCallbacks(runnableAd);
	}
	protected void onResume() {
		super.onResume();
		
	} 
	/**
	 * Each pass clears the strip, counts the pass in adIndex, refills the strip, and posts itself
	 * again 20 * 1000 ms later.
	 */
	private Runnable runnableAd = new Runnable() {

		@Override
		public void run() {
			parentLayput.removeAllViews();
			adIndex++;
			if(adIndex%2==0){
				AdsMogo.adsMogoInit(MainNewActivity.this, parentLayput);
			}else{
				AdsMogo.adsMogoInit(MainNewActivity.this, parentLayput);
			}
			
			handler.postDelayed(this, 20 * 1000);

		}
	};
	protected void onDestroy() {
		AdsMogo.closeAdsMogoInit();
		super.onDestroy();
		// The clip is stopped and released here at destruction, not at pause.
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
		myView.closeBitmap();
		System.out.println("--onDestroy---");
		handler.removeCallbacks(runnableAd);
	}

}
