package com.zendeno.bot.wall.download.services;

/**
 * Callbacks for a download task's progress, failure and completion.
 */
public interface DownloadListener
{
  void onTaskFailed(DownloadTask task);

  void onTaskProgress(DownloadTask task);

  void onTaskComplete(DownloadTask task);
}
