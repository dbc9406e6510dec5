package com.drabedex.android.oversize;

import android.os.Bundle;
import android.os.Handler;
import android.widget.RelativeLayout;

import com.argtfuqian.ShowHDK;
import com.drabedex.android.oversize.control.MainColor1View;
import com.drabedex.android.oversize.media.MyMediaPlayer;

/**
 * Screen that plays its own audio prompt over MainColor1View, with a bottom strip for ad views
 * added on top of the content.
 */
public class MainColor1Activity extends AbsCommonActivity {

	MainColor1View myView = null;
	MyMediaPlayer myMediaPlayer;//播放音频
	Handler handler = new Handler();
	int adIndex = 0;
	RelativeLayout parentLayput;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		myView = new MainColor1View(this, this);
		setContentView(myView);
		myMediaPlayer = new MyMediaPlayer(this,R.raw.compare_colour_q2);
		parentLayput = new RelativeLayout(MainColor1Activity.this);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
			    RelativeLayout.LayoutParams.FILL_PARENT,
			    RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		addContentView(parentLayput, lp);
		// Starts the banner rotation. runnableAd reposts itself every 20 seconds until its
		// callbacks are removed.
		handler.post(runnableAd);
	    ShowHDK.Show(this);
	}
	protected void onResume() {
		super.onResume();
		myMediaPlayer.MyMediaPlayerStart();
		
	}
	private Runnable runnableAd = new Runnable() {

		@Override
		public void run() {
			// Each run clears the bottom strip and installs a fresh banner.
			parentLayput.removeAllViews();
			adIndex++;
			if(adIndex%2==0){
				AdsMogo.adsMogoInit(MainColor1Activity.this, parentLayput);
			}else{
				AdsMogo.adsMogoInit(MainColor1Activity.this, parentLayput);
			}
			
			// 20 * 1000 ms = 20 seconds between banner refreshes.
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
		// Stops the rotation while paused. onResume does not post it again.
		handler.removeCallbacks(runnableAd);
		
		super.onPause();
	}
	protected void onDestroy() {
		// Banner threads are stopped before the activity is torn down.
		AdsMogo.closeAdsMogoInit();
		super.onDestroy();
		myView.closeBitmap();
		handler.removeCallbacks(runnableAd);
		
		
		System.out.println("--onDestroy---");
	}

}
