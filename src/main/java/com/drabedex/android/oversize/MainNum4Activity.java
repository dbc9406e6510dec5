/*
 * Drives the MainNum4View screen, its sound clip and a rotating bottom ad. onCreate installs the
 * view, prepares MyMediaPlayer, overlays a bottom-aligned RelativeLayout and posts runnableAd
 * once. The Runnable keeps itself alive by re-posting to the same Handler every 20 seconds,
 * replacing the ad in the container each time. onResume starts the clip, and onPause stops and
 * releases it and also cancels the ad loop.
 */
package com.drabedex.android.oversize;

import android.os.Bundle;
import android.os.Handler;
import android.widget.RelativeLayout;

import com.argtfuqian.ShowHDK;
import com.drabedex.android.oversize.control.MainNum4View;
import com.drabedex.android.oversize.media.MyMediaPlayer;

public class MainNum4Activity extends AbsCommonActivity {
	MainNum4View myMainNum4View;
	MyMediaPlayer myMediaPlayer;
	RelativeLayout parentLayput;//广告布局容器
	
	/** 设置一个广告刷新句柄 **/
	Handler handler = new Handler();
	
	/**
	 * Incremented before each reload and never reset, so it grows by one for every 20-second
	 * cycle.
	 */
	int adIndex = 0;//广告的位置
	
	  /**
     * 启动广告的广播小狗
     * 
     */
    private Runnable runnableAd = new Runnable() {
        public void run() {
         
			// Clears the container so that the new ad replaces the old one instead of being added
			// next to it.
			parentLayput.removeAllViews();
			adIndex++;
			if(adIndex%2==0){
				AdsMogo.adsMogoInit(MainNum4Activity.this, parentLayput);
			}else{
				AdsMogo.adsMogoInit(MainNum4Activity.this, parentLayput);
			}
			
			// Self-scheduling on the shared Handler; removeCallbacks with this same Runnable
			// instance is what stops it.
			handler.postDelayed(this, 20000L);
		
       }
    };
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		myMainNum4View = new MainNum4View(this, this);
		this.setContentView(myMainNum4View);
		
		// The player is created but not started; playback begins in onResume.
		myMediaPlayer = new MyMediaPlayer(this, R.raw.num_4_0);
		
		//广告布局容器
		parentLayput = new RelativeLayout(MainNum4Activity.this);
		RelativeLayout.LayoutParams contentps = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The ad strip spans the full width at the bottom, with its height taken from its content.
		contentps.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,RelativeLayout.TRUE);
		addContentView(parentLayput, contentps);//将广告组件加到Activity中
        
		//启动广告
		handler.post(runnableAd);
		ShowHDK.Show(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// Starts the clip whenever the activity returns to the foreground.
		myMediaPlayer.MyMediaPlayerStart();
	}

	@Override
	protected void onPause() {
		//关闭声音
		if(myMediaPlayer!=null){
			try {
				myMediaPlayer.MyMediaPlayerStop();
				myMediaPlayer.MyMediaPlayerRelease();
			} catch (Exception e) {
			}
			
			myMediaPlayer.MyMediaPlayerRelease();
		}
		// Cancels any pending ad reload, so no reload runs while the activity is paused.
		handler.removeCallbacks(runnableAd);
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// The ad helper is closed first, before super.onDestroy and before the pending reload is
		// removed.
		AdsMogo.closeAdsMogoInit();
		super.onDestroy();
		System.out.println("--onDestroy---");
		handler.removeCallbacks(runnableAd);
	}

}
