package com.zendeno.bot.wall.download.services;

/**
 * Callable that marks its owner as started, then runs its background work.
 */
final class WorkerTask extends TaskCallable {
	final TaskRunner owner;

	WorkerTask(TaskRunner paramTaskManager) {
		owner = paramTaskManager;
	}

	public final Object call() {
		((TaskRunner) owner).started.set(true);
		// Priority 10 is background, below normal.
		android.os.Process.setThreadPriority(10);
		TaskRunner localTaskManager = owner;
		TaskRunner task = owner;
		return localTaskManager.finish(task.runInBackground());
	}
}
