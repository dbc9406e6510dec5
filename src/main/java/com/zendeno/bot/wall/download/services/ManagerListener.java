/*
 * Forwards one task's progress, failure and completion callbacks to its DownloadManager;
 * createTask gives each task its own instance.
 */
package com.zendeno.bot.wall.download.services;

final class ManagerListener implements TaskListener {
	final DownloadManager manager;

	ManagerListener(DownloadManager downloadManager) {
		this.manager = downloadManager;
	}

	@Override
	public final void onDownloadProgress(DownloadTask downloadTask) {
		this.manager.notifyProgress(downloadTask);
	}

	@Override
	public final void onDownloadFailed(DownloadTask downloadTask) {
		this.manager.notifyFailed(downloadTask);
	}

	@Override
	public final void onDownloadComplete(DownloadTask downloadTask) {
		this.manager.notifyFinish(downloadTask);
		// Completion removes the task from downloading, freeing a slot for TaskQueue.takeNext;
		// failure does the same inside notifyFailed.
		if (this.manager.downloading.contains(downloadTask))
			this.manager.downloading.remove(downloadTask);
	}
}
