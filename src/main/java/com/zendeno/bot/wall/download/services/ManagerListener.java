package com.zendeno.bot.wall.download.services;

/**
 * Forwards a task's lifecycle callbacks to the manager that created it.
 */
final class ManagerListener implements TaskListener {
	final DownloadManager manager;

	ManagerListener(DownloadManager downloadManager) {
		this.manager = downloadManager;
	}

	@Override
	public final void onDownloadStart(DownloadTask downloadTask) {
		this.manager.notifyStart(downloadTask);
	}

	@Override
	public final void onDownloadCancel(DownloadTask downloadTask) {
		this.manager.cancelPending(downloadTask);
	}

	@Override
	public final void onDownloadComplete(DownloadTask downloadTask) {
		this.manager.notifyFinish(downloadTask);
		// A completed task leaves the running list, which frees a slot for takeNext.
		if (this.manager.downloading.contains(downloadTask))
			this.manager.downloading.remove(downloadTask);
	}
}
