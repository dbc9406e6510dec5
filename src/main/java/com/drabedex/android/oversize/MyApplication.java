package com.drabedex.android.oversize;

import android.app.Activity;
import android.app.Application;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用对象：保存箭头按钮的上次点击时间和打开过的界面。
 */
public class MyApplication extends Application {
	// 上次点击箭头的时间（全局，500毫秒内的再次点击被忽略）
	public static long clickTime;
	/**
	 * Set in onCreate. getInstance only creates its own object if it is called before that.
	 */
	private static MyApplication instance;
	private List<Activity> activityList = new ArrayList<Activity>();

	public MyApplication() {
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}

	public static MyApplication getInstance() {
		if (instance == null) {
			instance = new MyApplication();
		}
		return instance;
	}

	// 添加界面
	public void addActivity(Activity activity) {
		// The list holds the activities themselves, and only adding is offered here.
		activityList.add(activity);
	}
}
