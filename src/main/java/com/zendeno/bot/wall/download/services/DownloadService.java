/*
 * Android service that owns one static DownloadManager, created and started in onCreate, and turns
 * start intents into manager calls. Callers use startDownload, which sets this class as the target
 * and its name as the action. onStart ignores intents without that action, then dispatches on the
 * downloadType extra: 1 enqueue, 2 pause, 4 resume, 5 remove, and 10 stop the manager and the
 * service. Each URL command does nothing when the url extra is empty.
 */
package com.zendeno.bot.wall.download.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

public class DownloadService extends Service {
  private static DownloadManager manager;

  /**
   * Reports 0 until onCreate has built the manager.
   */
  public static int getActiveCount() {
    if (manager != null) {
      return manager.getDownloadingCount();
    }
    return 0;
  }

  public static void startDownload(Context context, Intent intent) {
    intent.setClass(context, DownloadService.class);
    intent.setAction(DownloadService.class.getName());
    context.startService(intent);
  }

  public IBinder onBind(Intent intent) {
    return null;
  }

  public void onCreate() {
    super.onCreate();
    // Assigned to the static field so getActiveCount and later onStart calls see it; a new service
    // instance replaces it.
    manager = new DownloadManager(this);
    manager.startRunning();
  }

  public void onStart(Intent intent, int startId) {
    super.onStart(intent, startId);
    if ((intent == null)
            || (intent.getAction() == null)
            || (!intent.getAction().equals(DownloadService.class.getName()))) {
      return;
    }
    switch (intent.getIntExtra("downloadType", -1)) {
      case 1:
        String url = intent.getStringExtra("url");
        // Enqueueing skips a URL that is already running or pending.
        if ((TextUtils.isEmpty(url)) || (manager.isTaskQueued(url))) {
          return;
        }
        String filePath = intent.getStringExtra("filePath");
        // Restores the running flag if an earlier stop cleared it.
        if (!manager.isRunning()) {
          manager.enableRunning();
        }
        DownloadTaskExtra extra = null;
        if (intent.hasExtra("downloadExtra")) extra = intent.getParcelableExtra("downloadExtra");
        manager.enqueue(url, filePath, extra);
        break;
      case 2:
        url = intent.getStringExtra("url");
        if (!TextUtils.isEmpty(url)) {
          manager.pauseTasks(url);
        }
        break;
      case 4:
        url = intent.getStringExtra("url");
        if (!TextUtils.isEmpty(url)) {
          if (!manager.isRunning()) {
            manager.enableRunning();
          }
          manager.requeueWaiting(url);
        }
        break;
      case 5:
        url = intent.getStringExtra("url");
        if (!TextUtils.isEmpty(url)) {
          manager.removeTask(url);
        }
        break;
      // Placing default before case 10 does not affect matching; 10 still reaches its own case.
      default:
        break;
      case 10:
        manager.stopRunning();
        stopSelf();
    }
  }
}
