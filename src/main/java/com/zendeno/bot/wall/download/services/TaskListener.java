package com.zendeno.bot.wall.download.services;

/**
 * Progress, failure and completion of a download task.
 */
interface TaskListener {
  void onDownloadStart(DownloadTask task);

  void onDownloadCancel(DownloadTask task);

  void onDownloadComplete(DownloadTask task);
}
