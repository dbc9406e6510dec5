package com.zendeno.bot.wall.net;

import android.util.Log;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

final class TaskFuture extends FutureTask {
        final SyncTask owner;

        TaskFuture(SyncTask owner, Callable callable) {
            super(callable);
            this.owner = owner;
        }

        @Override
        protected final void done() {
            try {
                Object result = get();
                if (!owner.taskInvoked.get()) {
                    owner.postResult(result);
                }
            } catch (InterruptedException e) {
                Log.w("SyncTask", e);
            } catch (ExecutionException e) {
                throw new RuntimeException("An error occured while executing doInBackground()", e.getCause());
            } catch (CancellationException e) {
                if (!owner.taskInvoked.get()) {
                    owner.postResult(null);
                }
            }
        }
    }
