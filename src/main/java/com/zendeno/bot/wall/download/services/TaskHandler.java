/*
 * Delivers TaskRunner messages on this handler's thread. Code 1 carries the result: it calls
 * onCancel if cancelled, otherwise onResult, then marks the task Finished. Code 2 passes progress
 * values to onProgress.
 */
package com.zendeno.bot.wall.download.services;

import android.os.Handler;
import android.os.Message;

final class TaskHandler extends Handler {
  public final void handleMessage(Message msg) {
    TaskMessage message = (TaskMessage) msg.obj;
    switch (msg.what) {
      case 1:
        if (message.task.cancelled.get()) {
          message.task.onCancel();
        } else {
          message.task.onResult(message.params[0]);
        }

        message.task.state = TaskState.Finished;
        break;
      case 2:
        message.task.onProgress(message.params);
        break;
      default:
        return;
    }
  }
}
