package com.zendeno.bot.wall.net;

import android.os.Process;

final class WorkerCallable extends TaskCallable {
    final SyncTask owner;

    WorkerCallable(SyncTask owner) {
        this.owner = owner;
    }

    @Override
    public final Object call() {
        owner.taskInvoked.set(true);
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        return owner.postResult(owner.doInBackground());
    }
}
