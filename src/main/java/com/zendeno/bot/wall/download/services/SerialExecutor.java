/*
 * Runs submitted runnables one after another on TaskRunner.poolExecutor. execute wraps each one in
 * a SerialRunnable and queues it. scheduleNext starts the next runnable when none is active, or
 * when the previous one ends.
 */
package com.zendeno.bot.wall.download.services;

import android.util.Log;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

final class SerialExecutor implements Executor {
	final ArrayDeque tasks;
	Runnable active;

	SerialExecutor() {
		this.tasks = new ArrayDeque();
	}

	protected final synchronized void scheduleNext() {
		Log.e("dd", "next");
		this.active = ((Runnable) this.tasks.poll());
		if (this.active != null)
			TaskRunner.poolExecutor.execute(this.active);
	}

	public final synchronized void execute(Runnable r) {
		this.tasks.offer(new SerialRunnable(this, r));
		if (this.active == null)
			scheduleNext();
	}
}
