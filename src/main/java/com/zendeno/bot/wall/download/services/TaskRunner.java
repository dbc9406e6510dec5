/*
 * Base for background work whose results are delivered through TaskHandler. execute rejects a task
 * that has already run and calls onStart on the caller's thread. It then stores params in a
 * WorkerTask and submits a TaskFuture wrapping it to defaultExecutor. On a pool thread, the worker
 * runs runInBackground, and finish posts the result as message 1. publishUpdate posts progress as
 * message 2 unless the task is cancelled.
 */
package com.zendeno.bot.wall.download.services;

import android.os.Build;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class TaskRunner {
  private static final ThreadFactory factory;
  /**
   * Holds at most 10 waiting tasks for poolExecutor.
   */
  private static final BlockingQueue sWorkQueue = new LinkedBlockingQueue(10);
  public static final Executor poolExecutor;
  public static final Executor serialExecutor;
  public static final Executor fixedExecutor;
  private static final TaskHandler taskHandler;
  private static volatile Executor defaultExecutor;
  private final TaskCallable worker;
  private final FutureTask future;
  volatile int state = TaskState.Created;
  final AtomicBoolean cancelled = new AtomicBoolean();

  final AtomicBoolean started = new AtomicBoolean();

  static {
    factory = new NamedThreadFactory();

    // Five core threads, growing up to 128 only once 10 tasks are waiting. When all 128 are busy
    // and the queue is full, the oldest waiting task is dropped.
    poolExecutor =
        new ThreadPoolExecutor(5, 128, 1L, TimeUnit.SECONDS, sWorkQueue, factory, new ThreadPoolExecutor.DiscardOldestPolicy());

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) serialExecutor = new SerialExecutor();
    else serialExecutor = Executors.newSingleThreadExecutor(factory);

    fixedExecutor = Executors.newFixedThreadPool(3, factory);
    // Created during static init with the no-argument constructor, so it binds to the Looper of
    // the thread that first loads TaskRunner.
    taskHandler = new TaskHandler();
    // execute therefore submits to three fixed threads, the same number TaskQueue.takeNext lets
    // run at once.
    defaultExecutor = fixedExecutor;
  }

  public TaskRunner() {
    this.worker = new WorkerTask(this);
    this.future = new TaskFuture(this, this.worker);
  }

  Object finish(Object result) {
    // The result is posted rather than passed to onResult here, so onResult runs on the handler's
    // thread.
    taskHandler.obtainMessage(1, new TaskMessage(this, new Object[] { result })).sendToTarget();
    return result;
  }

  // posts the result only when the worker never ran
  void finishIfNotStarted(Object result) {
    if (!this.started.get()) {
      finish(result);
    }
  }

  protected abstract Object runInBackground();

  protected void onResult(Object result)
  {
  }

  protected void onProgress(Object... values)
  {
  }

  public final TaskRunner execute(Object... params) {
    Executor exec = defaultExecutor;
    switch (this.state) {
      case TaskState.Started:
        throw new IllegalStateException("Cannot execute task: the task is already running.");
      case TaskState.Finished:
        throw new IllegalStateException("Cannot execute task: the task has already been executed (a task can be executed only once)");
    }

    // State is set before onStart and submission, so a second execute throws even while this run
    // is still queued.
    this.state = TaskState.Started;
    onStart();
    this.worker.params = params;
    exec.execute(this.future);
    return this;
  }

  protected void onStart() {
  }

  protected void onCancel()
  {
  }

  protected final void publishUpdate(Object... values)
  {
    // Progress published after cancellation is dropped here.
    if (!this.cancelled.get())
      taskHandler.obtainMessage(2, new TaskMessage(this, values)).sendToTarget();
  }
}
