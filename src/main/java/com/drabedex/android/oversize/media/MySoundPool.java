package com.drabedex.android.oversize.media;

import android.media.AudioManager;
import android.media.SoundPool;

/**
 * SoundPool subclass that plays the system key press sound.
 */
public class MySoundPool extends SoundPool {

	private  SoundPool soundPool;
	private int loadId;
	/**
	 * The pool built by super is not the one played through; MySoundPoolPlay uses its own pool.
	 */
	public MySoundPool(int maxStreams, int streamType, int srcQuality) {
		super(maxStreams, streamType, srcQuality);
	}

    public void MySoundPoolPlay(){
		// One pool serves every call; the first call plays the sound once it has loaded.
		if (soundPool == null) {
			soundPool = new SoundPool(3, AudioManager.STREAM_MUSIC,100);
			soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
				public void onLoadComplete(SoundPool pool, int sampleId, int status) {
					if (status == 0) {
						pool.play(sampleId, 1, 1, 1, 0, 1);
					}
				}
			});
			//Load media file
			loadId = soundPool.load("/system/media/audio/ui/KeypressStandard.ogg", 1);
			return;
		}
		//The first parameter is the soundID
		//The second parameter is the left volume value
		//The third parameter is the right volume value
		//The fourth parameter is priority
		//The fifth parameter is loop number
		//The sixth parameter is the playback speed can be performed during the 0.5 to 2.0
		soundPool.play(loadId, 1, 1, 1, 0, 1);
	}

}
