package com.zendeno.bot.wall.net;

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

public abstract class SyncTask {

    private static final ThreadFactory threadFactory = new BackgroundThreadFactory();
    private static final BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<Runnable>(10);
    public static final Executor parallelExecutor = new ThreadPoolExecutor(5, 128, 1, TimeUnit.SECONDS, workQueue, threadFactory, new ThreadPoolExecutor.DiscardOldestPolicy());
    public static final Executor serialExecutor = Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB ? new SerialExecutor() : Executors.newSingleThreadExecutor(threadFactory);
    public static final Executor fixedExecutor = Executors.newFixedThreadPool(2, threadFactory);
    private static volatile Executor defaultExecutor = serialExecutor;
    private volatile int status = Status.PENDING;
    private final AtomicBoolean cancelled = new AtomicBoolean();
    final AtomicBoolean taskInvoked = new AtomicBoolean();
    private final TaskCallable worker;
    private final FutureTask future;

    protected abstract Object doInBackground();

    public SyncTask() {
        this.worker = new WorkerCallable(this);
        this.future = new TaskFuture(this, worker);
    }

    Object postResult(Object result) {
        cancelled.get();
        status = Status.FINISHED;
        return result;
    }

    public final SyncTask execute(Object... params) {
        Executor exec = defaultExecutor;

        if (status != Status.PENDING) {
            if (status == Status.RUNNING) {
                throw new IllegalStateException("Cannot execute task: the task is already running.");
            } else if (status == Status.FINISHED) {
                throw new IllegalStateException("Cannot execute task: the task has already been executed (a task can be executed only once)");
            }
        }

        status = Status.RUNNING;
        worker.params = params;
        exec.execute(future);
        return this;
    }

}
