package com.drabedex.android.oversize;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;

import com.drabedex.android.oversize.domain.ClientVersion;
import com.drabedex.android.oversize.task.AsyncUpdate;
import com.drabedex.android.oversize.task.CheckVersionTask;
import com.drabedex.android.oversize.task.UpdateSysTask;

/**
 * Splash screen that plays looping background music and checks the remote version through
 * CheckVersionTask. Its callback, updateViews, then opens MainActivity after 1500 ms whatever the
 * check returns.
 */
public class Welcome extends AbsCommonActivity implements AsyncUpdate {
	ClientVersion version;
	/**
	 * Stays 0 if the package lookup fails, so any numeric remote version compares as higher.
	 */
	private int versionCode = 0;
	private CheckVersionTask checkVersionTask;

	public MediaPlayer mpGameMusic;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welcome);
		try {
			versionCode = getPackageManager().getPackageInfo(
					getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// The check runs asynchronously; its outcome arrives later in updateViews with type 4.
		checkVersionTask();
		//播放背景音乐
		initSound();
	}

	// 初始化背景音乐
	private void initSound() {
		mpGameMusic = MediaPlayer.create(this, R.raw.babybus);
		// 设置循环播放
		mpGameMusic.setLooping(true);
		// Any exception from starting playback is swallowed, so a sound problem cannot stop the
		// splash flow.
		try {
			if (!mpGameMusic.isPlaying()) {
				mpGameMusic.start();
			}
		} catch (Exception e) {
		}
	}
	
	
	private void checkVersionTask() {
		// The activity is passed both as context and as the AsyncUpdate callback; 4 is the type
		// that updateViews switches on.
		checkVersionTask = new CheckVersionTask(this,
				this, 4);
		checkVersionTask.execute();
	}

	class UpdateClickListener implements DialogInterface.OnClickListener {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			// Runs with type 5 on the version fetched earlier; updateViews has no case 5, so its
			// completion triggers nothing here.
			UpdateSysTask vTask = new UpdateSysTask(
					Welcome.this, Welcome.this, 5);
			vTask.execute(version);
		}

	}

	class StartMainClickListener implements DialogInterface.OnClickListener {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			// Finishing after startActivity keeps Back from returning to the splash screen.
			new Handler().postDelayed(new Runnable() {
				public void run() {
					Welcome.this.startActivity(new Intent(Welcome.this, MainActivity.class));
					Welcome.this.finish();
				}
			}, 1500);
		}

	}

	/**
	 * 升级更新回调方法
	 */
	@Override
	public void updateViews(int asyncUpdateType, int result) {
		// Only type 4 is handled; callbacks of any other type are ignored.
		switch (asyncUpdateType) {
		case 4:
			if (result == 1) {
				// The fetched version is read only when the task reports result 1.
				version = checkVersionTask.getClientVersion();
				if (version != null) {
					System.out.println("--versionCode--" + versionCode + "----" + version.getClientVersion());
					if (version.getClientVersion() != null) {
						// Only a version that fits an int is compared, so a longer one cannot
						// throw and skip the navigation below.
						if (version.getClientVersion() != null && version.getClientVersion().matches("\\d{1,9}")
								&& (versionCode < Integer.valueOf(version.getClientVersion()))) {
						}
					}
					// Each branch of case 4 schedules the same 1500 ms navigation, so a failed or
					// empty check still leaves the splash.
					new Handler().postDelayed(new Runnable() {
						public void run() {
							Welcome.this.startActivity(new Intent(Welcome.this, MainActivity.class));
							Welcome.this.finish();
						}
					}, 1500);
				} else {
					new Handler().postDelayed(new Runnable() {
						public void run() {
							Welcome.this.startActivity(new Intent(Welcome.this, MainActivity.class));
							Welcome.this.finish();
						}
					}, 1500);
				}
			} else {
				new Handler().postDelayed(new Runnable() {
					public void run() {
						Welcome.this.startActivity(new Intent(Welcome.this, MainActivity.class));
						Welcome.this.finish();
					}
				}, 1500);
			}
			break;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
	
}
