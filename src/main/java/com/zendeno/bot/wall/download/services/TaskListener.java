package com.zendeno.bot.wall.download.services;

/**
 * 下载任务的进度、失败、完成
 */
interface TaskListener {
    void onDownloadStart(DownloadTask task);

    void onDownloadCancel(DownloadTask task);

    void onDownloadComplete(DownloadTask task);
}
