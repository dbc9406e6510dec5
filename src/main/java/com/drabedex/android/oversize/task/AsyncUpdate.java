package com.drabedex.android.oversize.task;

/**
 * 后台任务完成后回调界面；result 1 表示成功
 */
public interface AsyncUpdate {
	/**
	 * Called on the UI thread from onPostExecute. asyncUpdateType echoes the type given to the
	 * task.
	 */
	void updateViews(int asyncUpdateType, int result);
}
