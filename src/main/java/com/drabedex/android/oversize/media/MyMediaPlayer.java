package com.drabedex.android.oversize.media;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * Wraps a MediaPlayer created from a raw resource.
 * 
 */
public class MyMediaPlayer extends MediaPlayer{
	Context mContext;
	MediaPlayer myMediaPlayer;

	/**
	 * The superclass player built by this constructor is never used; every call goes to the
	 * wrapped player.
	 */
	public MyMediaPlayer(Context context, int resid) {
		mContext = context;
		//create media player passed in music file
		myMediaPlayer = MediaPlayer.create(mContext, resid);
	}
	
   // played 
	public void MyMediaPlayerStart(){	  
		  // Any exception from start, including a null player from a failed create, is swallowed
		  // here.
		  try{
			  myMediaPlayer.start();		 
		  }catch (Exception e) {
	      }
	}
	
	//stopped playing
	public void MyMediaPlayerStop(){
		// Unlike start, stop and release are not guarded and throw if the player is null.
		myMediaPlayer.stop();
	}
	
	//released resources
	public void MyMediaPlayerRelease(){
		myMediaPlayer.release();
	}
}
