/*
 * The callable TaskRunner submits. It marks the task started, lowers the thread to background
 * priority, runs runInBackground, and posts the result through finish.
 */
package com.zendeno.bot.wall.download.services;

import android.os.Process;

final class WorkerTask extends TaskCallable {
	final TaskRunner owner;

	WorkerTask(TaskRunner owner) {
		this.owner = owner;
	}

	public final Object call() {
		owner.started.set(true);
		Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
		return owner.finish(owner.runInBackground());
	}
}
