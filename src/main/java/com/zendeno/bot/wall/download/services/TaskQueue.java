/*
 * FIFO pending queue over a LinkedList for one DownloadManager. enqueue, getAt and remove serve
 * the manager's lookups, while takeNext feeds the dispatch loop under the running limit.
 */
package com.zendeno.bot.wall.download.services;

import java.util.LinkedList;
import java.util.Queue;

final class TaskQueue {
  final DownloadManager manager;
  private Queue pending;

  public TaskQueue(DownloadManager downloadManager) {
    this.manager = downloadManager;
    this.pending = new LinkedList();
  }

  /**
   * Polls every second and returns a task only while fewer than three are running; null once the
   * manager stops running.
   */
  public final DownloadTask takeNext() {
    while (this.manager.isRunning()) {
      // With three running, the task stays pending, and the loop sleeps a second before checking
      // again.
      if (this.manager.downloading.size() < 3) {
        DownloadTask task = (DownloadTask) this.pending.poll();
        if (task != null) {
          return task;
        }
      }
      try {
        Thread.sleep(1000L);
      }
      catch (InterruptedException e) {
        // An interrupt is printed and polling continues; only the running flag ends the loop.
        e.printStackTrace();
      }
    }
    return null;
  }

  public final DownloadTask getAt(int position) {
    // Returns null past the end instead of throwing.
    if (position >= size()) return null;
    return (DownloadTask) ((LinkedList) this.pending).get(position);
  }

  public final void enqueue(DownloadTask task) {
    this.pending.offer(task);
  }

  public final int size() {
    return this.pending.size();
  }

  public final boolean remove(DownloadTask task) {
    return this.pending.remove(task);
  }
}
