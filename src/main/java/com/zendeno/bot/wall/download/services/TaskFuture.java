package com.zendeno.bot.wall.download.services;

import android.util.Log;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

/**
 * The FutureTask of a TaskRunner: delivers the result also when the task ends (is cancelled)
 * before it started.
 */
final class TaskFuture extends FutureTask {
  final TaskRunner owner;

  TaskFuture(TaskRunner owner, Callable callable) {
    super(callable);
    this.owner = owner;
  }

  /**
   * Runs on normal completion and on cancellation, so the owner is always told the result.
   */
  @Override
  protected final void done() {
    try {
      owner.finishIfNotStarted(get());
    } catch (InterruptedException e) {
      Log.w("TaskRunner", e);
    } catch (ExecutionException e) {
      // A failure inside runInBackground() is rethrown with its original cause, not swallowed.
      throw new RuntimeException("An error occured while executing runInBackground()", e.getCause());
    } catch (CancellationException e) {
      // A cancelled task has no result, so null is passed on.
      owner.finishIfNotStarted(null);
    }
  }
}
