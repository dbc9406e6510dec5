package com.zendeno.bot.wall.download.services;

/**
 * Callbacks for a download task starting, finishing or being cancelled.
 */
public abstract interface DownloadListener
{
  public abstract void onTaskFinish(DownloadTask task);

  public abstract void onTaskStart(DownloadTask task);

  public abstract void onTaskCancel(DownloadTask task);
}
