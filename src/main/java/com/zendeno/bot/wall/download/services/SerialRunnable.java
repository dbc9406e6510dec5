/*
 * Wraps a runnable for SerialExecutor. The finally block calls scheduleNext even when the runnable
 * throws, so the serial chain continues.
 */
package com.zendeno.bot.wall.download.services;

final class SerialRunnable implements Runnable {
  SerialRunnable(SerialExecutor serialExecutor, Runnable runnable) {
    this.owner = serialExecutor;
    this.runnable = runnable;
  }

  final SerialExecutor owner;
  final Runnable runnable;

  public final void run() {
    try {
      this.runnable.run();
      return;
    }
    finally {
      this.owner.scheduleNext();
    }
  }
}
