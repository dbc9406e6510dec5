/*
 * Shows the fourth color screen, with MainColor4View as content, an ad strip pinned to the bottom,
 * and the color_4_1 clip. onResume starts the clip, and onPause stops and releases it. On pause
 * the ad setup is also closed and the pending runnableAd is cancelled, since there is no
 * onDestroy. While the screen is live, runnableAd reposts itself every 20000 ms to rebuild the
 * strip.
 */
package com.drabedex.android.oversize;

import android.os.Bundle;
import android.os.Handler;
import android.widget.RelativeLayout;

import com.argtfuqian.ShowHDK;
import com.drabedex.android.oversize.control.MainColor4View;
import com.drabedex.android.oversize.media.MyMediaPlayer;

public class MainColor4Activity extends AbsCommonActivity {

	MyMediaPlayer myMediaPlayer;// 定义播放音乐对象
	MainColor4View myMainColor4View;
	/**
	 * All ad-loop posts and removals go through this handler.
	 */
	Handler handler = new Handler();
	int adIndex = 0;
	/**
	 * Container that runnableAd empties and refills.
	 */
	RelativeLayout parentLayput;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		myMainColor4View = new MainColor4View(this, this);
		setContentView(myMainColor4View);
		myMediaPlayer  = new MyMediaPlayer(MainColor4Activity.this,R.raw.color_4_1);
		parentLayput = new RelativeLayout(MainColor4Activity.this);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
			    RelativeLayout.LayoutParams.FILL_PARENT,
			    RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The ALIGN_PARENT_BOTTOM rule keeps the strip at the bottom however tall the view behind
		// it is.
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		addContentView(parentLayput, lp);
		// Queues the first ad load right away.
		handler.post(runnableAd);
	    ShowHDK.Show(this);
		
	}
	@Override
	protected void onResume() {
		super.onResume();		
		myMediaPlayer.MyMediaPlayerStart();
	}
	/**
	 * The loop works by reposting itself: it clears the strip, bumps adIndex, reloads ads, and
	 * posts itself again 20 * 1000 ms later.
	 */
	private Runnable runnableAd = new Runnable() {

		@Override
		public void run() {
			parentLayput.removeAllViews();
			adIndex++;
			if(adIndex%2==0){
				AdsMogo.adsMogoInit(MainColor4Activity.this, parentLayput);
			}else{
				AdsMogo.adsMogoInit(MainColor4Activity.this, parentLayput);
			}
			
			handler.postDelayed(this, 20 * 1000);

		}
	};
	@Override
	protected void onPause() {
		// The ad setup is closed here because pause is the last lifecycle hook this class
		// overrides.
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
		// Removes the queued refresh so that nothing reloads ads while the screen is not visible.
		handler.removeCallbacks(runnableAd);
		super.onPause();
	}
	

}
