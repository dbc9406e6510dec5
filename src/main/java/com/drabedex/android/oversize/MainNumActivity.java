/*
 * Shows MainNumView with a sound clip and a bottom ad strip that reloads every 20 seconds. Unlike
 * its sibling screens, it starts the sound once, 500 ms after onCreate, through a local Handler.
 * It stops and releases the sound only in onDestroy, so playback is not tied to onPause or
 * onResume. The ad Runnable runs on the field Handler and is removed both in onPause and in
 * onDestroy.
 */
package com.drabedex.android.oversize;

import android.os.Bundle;
import android.os.Handler;
import android.widget.RelativeLayout;

import com.argtfuqian.ShowHDK;
import com.drabedex.android.oversize.control.MainNumView;
import com.drabedex.android.oversize.media.MyMediaPlayer;

public class MainNumActivity extends AbsCommonActivity {

	MainNumView myView=null;
	MyMediaPlayer myMediaPlayer;
	RelativeLayout parentLayput;//广告布局容器
	
	/** 设置一个广告刷新句柄 **/
	Handler handler = new Handler();
	
	/**
	 * Counts ad reloads starting from 0; the first run sets it to 1.
	 */
	int adIndex = 0;//广告的位置
	/**
	 * 启动广告的广播小狗
	 * 
	 */
	private Runnable runnableAd = new Runnable() {
		public void run() {			
			// Removes the old ad views so that the container holds only the latest ad.
			parentLayput.removeAllViews();
			adIndex++;
			if(adIndex%2==0){
				AdsMogo.adsMogoInit(MainNumActivity.this, parentLayput);
			}else{
				AdsMogo.adsMogoInit(MainNumActivity.this, parentLayput);
			}
			
			// Queues the next reload 20000 ms later, which keeps the loop going until it is
			// removed.
			handler.postDelayed(this, 20000L);
		}
	};
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        myView = new MainNumView(this,this);
        setContentView(myView);
        
        // The clip is bound here; playback starts in the delayed Runnable below, not in onResume.
        myMediaPlayer = new MyMediaPlayer(this, R.raw.compare_value_q1);
		
		// This local Handler hides the field of the same name, which is why the ad loop below is
		// posted through this.handler.
		Handler handler=new Handler();
	    // Plays the clip 500 ms after creation. This happens only once per creation, because
	    // onResume does not restart it.
	    handler.postDelayed(new Runnable(){
	     public void run() {
	    	 myMediaPlayer.MyMediaPlayerStart();
	     }
	    }, 500); 
		//广告布局容器
		parentLayput = new RelativeLayout(MainNumActivity.this);
		RelativeLayout.LayoutParams contentps = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		contentps.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,RelativeLayout.TRUE);
		// The ad container is overlaid on top of MainNumView rather than replacing it.
		addContentView(parentLayput, contentps);//将广告组件加到Activity中
        
		//启动广告
		this.handler.post(runnableAd);
		ShowHDK.Show(this);
    }
	@Override
	protected void onPause() {
		super.onPause();
		// Only the ad loop is stopped on pause; the sound keeps its state until onDestroy.
		handler.removeCallbacks(runnableAd);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onDestroy() {
		AdsMogo.closeAdsMogoInit();
		super.onDestroy();
		// Sound teardown happens here, after super.onDestroy, and is guarded by the null check.
		if(myMediaPlayer!=null){
			try {
				myMediaPlayer.MyMediaPlayerStop();
				myMediaPlayer.MyMediaPlayerRelease();
			} catch (Exception e) {
			}
			
			myMediaPlayer.MyMediaPlayerRelease();
		}
		// Lets the view free its bitmaps as the activity ends.
		myView.closeBitmap();
		System.out.println("--onDestroy---");
		handler.removeCallbacks(runnableAd);
	}
}
