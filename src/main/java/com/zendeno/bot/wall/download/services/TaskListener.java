package com.zendeno.bot.wall.download.services;

/**
 * Progress, failure and completion of a download task.
 */
interface TaskListener {
  void onDownloadProgress(DownloadTask task);

  void onDownloadFailed(DownloadTask task);

  void onDownloadComplete(DownloadTask task);
}
