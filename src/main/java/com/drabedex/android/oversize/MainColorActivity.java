/*
 * Shows the first color-comparison screen with MainColorView, a bottom ad strip, and the
 * compare_colour_q1 clip. Unlike the onResume pattern, the clip starts once, 500 ms after
 * creation, and it is stopped and released only in onDestroy. onPause only cancels the 20-second
 * ad refresh loop, and the loop is not requeued on resume. onDestroy closes the ad setup, releases
 * the audio, frees the view's bitmaps, and removes the loop callback again.
 */
package com.drabedex.android.oversize;

import android.os.Bundle;
import android.os.Handler;
import android.widget.RelativeLayout;

import com.adsmogo.adview.AdsMogoLayout;
import com.argtfuqian.ShowHDK;
import com.drabedex.android.oversize.control.MainColorView;
import com.drabedex.android.oversize.media.MyMediaPlayer;

public class MainColorActivity extends AbsCommonActivity {
	/**
	 * onDestroy uses this to have the view free its bitmaps.
	 */
	MainColorView myView = null;
	MyMediaPlayer myMediaPlayer;//播放音频
	Handler handler = new Handler();
	int adIndex = 0;
	RelativeLayout parentLayput;
	AdsMogoLayout adsMogoLayoutCode;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		myView = new MainColorView(this, this);
		setContentView(myView);
		myMediaPlayer = new MyMediaPlayer(this,R.raw.compare_colour_q1);
		// The delayed start runs on a separate, unstored Handler, so removing runnableAd does not
		// cancel it. It fires once per creation, not on each resume.
		new Handler().postDelayed(new Runnable(){
			
			public void run(){
				myMediaPlayer.MyMediaPlayerStart();
			}
		}, 500);
		
		
        
		// Ad container that the rules below place at the bottom of the window.
		parentLayput = new RelativeLayout(MainColorActivity.this);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
			    RelativeLayout.LayoutParams.FILL_PARENT,
			    RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		addContentView(parentLayput, lp);
		// Starts the ad loop, which runnableAd keeps alive by reposting itself.
		handler.post(runnableAd);
	    ShowHDK.Show(this);
	}

	protected void onResume() {
		super.onResume();
		
	}
	/**
	 * Each pass empties the strip, increments adIndex, refills the strip, and schedules the next
	 * pass after 20000 ms.
	 */
	private Runnable runnableAd = new Runnable() {

		@Override
		public void run() {
			parentLayput.removeAllViews();
			adIndex++;
			if(adIndex%2==0){
				AdsMogo.adsMogoInit(MainColorActivity.this, parentLayput);
			}else{
				AdsMogo.adsMogoInit(MainColorActivity.this, parentLayput);
			}
			
			handler.postDelayed(this, 20 * 1000);

		}
	};
	protected void onPause() {
		super.onPause();

		// Only the ad loop is stopped here, and the audio is left alone until onDestroy.
		handler.removeCallbacks(runnableAd);
	}
	protected void onDestroy() {
		AdsMogo.closeAdsMogoInit();
		super.onDestroy();
		// The clip's stop and release happen here at destruction, not at pause.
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
