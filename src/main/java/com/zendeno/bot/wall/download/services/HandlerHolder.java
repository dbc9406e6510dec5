package com.zendeno.bot.wall.download.services;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Hands the download manager thread's messages to the main thread: 6 progress, 8 download
 * succeeded, 7 download failed.
 */
public final class HandlerHolder {
  private final Handler handler;

  public HandlerHolder(final DownloadListener listener) {
    // Bound to the main looper, so every listener call runs on the main thread whatever thread
    // sends the message.
    handler = new Handler(Looper.getMainLooper()) {
      @Override
      public void handleMessage(Message msg) {
        switch (msg.what) {
          case 6:
            listener.onTaskProgress((DownloadTask) msg.obj);
            break;
          case 8:
            listener.onTaskComplete((DownloadTask) msg.obj);
            break;
          case 7:
            listener.onTaskFailed((DownloadTask) msg.obj);
            break;
          // Any other message code is ignored.
          default:
            break;
        }
      }
    };
  }

  Handler getHandler() {
    return handler;
  }
}
