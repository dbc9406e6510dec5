/*
 * Runs a background dispatch thread that moves download tasks through three collections: a pending
 * TaskQueue, the synchronized downloading list, and a waiting list of paused or stopped tasks.
 * enqueue checks storage and a cap of 100 tasks before queuing. run then takes tasks from the
 * queue, and TaskQueue only hands one out while fewer than three are running. Pause, resume,
 * remove and stop move tasks between the collections, posting numbered events to each handler
 * registered in the static senders map. startRunning must be called before the loop can dispatch
 * anything.
 */
package com.zendeno.bot.wall.download.services;

import android.content.Context;
import android.widget.Toast;

import com.zendeno.bot.wall.download.storage.StorageUtil;

import java.io.File;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

public final class DownloadManager extends Thread {
	/**
	 * Static, so every manager shares it. Each value must be a HandlerHolder, since
	 * notifyListeners casts it; the keys are only used to look the values up.
	 */
	public static HashMap senders = new HashMap();
	/**
	 * Holds tasks handed out by run and not yet finished, failed or paused. It is synchronized
	 * because TaskQueue and ManagerListener read and change it outside this class's synchronized
	 * methods.
	 */
	List downloading;
	private Context context;
	private TaskQueue queue;
	/**
	 * Holds tasks that are stopped or paused. Paused ones are fresh, unstarted copies, so
	 * requeueWaiting can queue them again.
	 */
	private List waiting;
	/**
	 * Volatile because run and TaskQueue.takeNext read it on the dispatch thread while service
	 * calls set it.
	 */
	private volatile boolean running = false;

	DownloadManager(Context context) {
		this.context = context;
		this.queue = new TaskQueue(this);
		this.downloading = Collections.synchronizedList(new ArrayList());
		this.waiting = new ArrayList();
	}

	private DownloadTask createTask(String uri, File localFile,
			DownloadTaskExtra extra) throws MalformedURLException {
		// Each task gets its own listener, so its progress, failure and completion come back to
		// this manager's notify methods.
		ManagerListener listener = new ManagerListener(this);
		return new DownloadTask(this.context, uri, localFile, listener, extra);
	}

	/**
	 * Event codes: 1 taken, 2 paused, 3 enqueued, 4 requeued, 5 removed, 6 progress, 7 failed, 8
	 * finished.
	 */
	private static void notifyListeners(int what, Object sender) {
		Iterator iter = senders.keySet().iterator();
		while (iter.hasNext()) {
			HandlerHolder receiver = (HandlerHolder) senders.get(iter.next());
			// Each holder's handler gets one message, with the event code as what and the task as
			// obj.
			receiver.getHandler().obtainMessage(what, sender).sendToTarget();
		}
	}

	/**
	 * Pausing cancels the task and puts a fresh copy with the same URL, file and extra in the
	 * waiting list.
	 */
	private synchronized void pauseTask(DownloadTask task) {
		if (task != null) {
			// The task is cancelled first, then dropped from downloading so takeNext regains the
			// slot. A copy is needed because a TaskRunner can execute only once.
			task.onCancel();
			String uri = task.getUrl();
			try {
				this.downloading.remove(task);
				// If building the copy fails, the cancelled task is already out of downloading and
				// is not added to waiting.
				DownloadTask newTask = createTask(uri, task.getFile(), task.getExtra());
				this.waiting.add(newTask);
				notifyListeners(2, newTask);
			} catch (MalformedURLException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Moves queued and running tasks into waiting; the index stays where an entry was removed.
	 */
	private synchronized void restoreTasks() {
		int i = 0;
		while (i < this.queue.size()) {
			DownloadTask task = this.queue.getAt(i);
			// Queued tasks never started, so they move to waiting as they are, with no copy and no
			// event.
			this.queue.remove(task);
			this.waiting.add(task);
		}

		i = 0;
		// pauseTask removes the task from downloading, so i only moves past null entries.
		while (i < this.downloading.size()) {
			DownloadTask task = (DownloadTask) this.downloading.get(i);
			if (task != null) {
				pauseTask(task);
			} else {
				i++;
			}
		}
	}

	public final void startRunning() {
		// The flag is set before start so the loop in run does not exit at once.
		this.running = true;
		start();
	}

	public final synchronized void notifyFailed(DownloadTask task) {

		// The contains check means a task already paused or completed sends no failed event.
		if (this.downloading.contains(task)) {
			this.downloading.remove(task);
			notifyListeners(7, task);
		}
	}

	public final void enqueue(String url, String filePath,
			DownloadTaskExtra extra) {

		// Each storage check ends the call with a toast and queues nothing.
		if (!StorageUtil.isExternalStorageWritable()) {
			Toast toast = Toast.makeText(this.context, "未发现SD卡",
					Toast.LENGTH_LONG);
			toast.show();
			return;
		}

		if (!StorageUtil.isExternalStorageMounted()) {
			Toast toast = Toast.makeText(this.context, "SD卡不能读写",
					Toast.LENGTH_LONG);
			toast.show();
			return;
		}

		// The cap of 100 counts all three collections. For example, 95 queued, 3 running and 2
		// waiting makes 100, so the new task is refused.
		if (this.queue.size() + getDownloadingCount() + this.waiting.size() >= 100) {
			Toast.makeText(this.context, "任务列表已满", Toast.LENGTH_LONG).show();
			return;
		}

		File f = new File(filePath);
		// Creates any missing parent directories; filePath must have a parent.
		f.getParentFile().mkdirs();
		try {
			DownloadTask task = createTask(url, f, extra);
			this.queue.enqueue(task);
			notifyListeners(3, task);
			// Only sets the running flag; the dispatch thread itself is started by startRunning.
			if (!isAlive()) {
				enableRunning();
			}
		} catch (MalformedURLException e) {
			// A bad URL is reported with a toast, and nothing is queued or announced.
			e.printStackTrace();
			Toast.makeText(this.context, "下载地址错误", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Returns true when the URL is running or pending. Tasks in waiting are not checked, so a
	 * paused URL reports false.
	 */
	public final boolean isTaskQueued(String url) {
		int i = 0;
		DownloadTask task;
		boolean queued = false;
		while (i < this.downloading.size()) {
			task = (DownloadTask) this.downloading.get(i);
			if (task.getUrl().equals(url)) {
				queued = true;
				return queued;
			}
			i++;
		}

		i = 0;
		while (i < this.queue.size()) {
			task = this.queue.getAt(i);
			if ((task != null) && (task.getUrl().equals(url))) {
				queued = true;
				break;
			}
			i++;
		}
		return queued;
	}

	public final void enableRunning() {
		this.running = true;
	}

	public final synchronized void notifyProgress(DownloadTask task) {
		notifyListeners(6, task);
	}

	/**
	 * Pauses every running task with this URL. i only advances when nothing was removed, since
	 * pauseTask shrinks downloading.
	 */
	public final synchronized void pauseTasks(String url) {
		int i = 0;
		while (i < this.downloading.size()) {
			DownloadTask task = (DownloadTask) this.downloading.get(i);
			if ((task != null) && (task.getUrl().equals(url)))
				pauseTask(task);
			else
				i++;
		}
	}

	public final void stopRunning() {
		this.running = false;
		restoreTasks();
	}

	public final synchronized void notifyFinish(DownloadTask task) {
		notifyListeners(8, task);
	}

	/**
	 * Moves every waiting task with this URL back to the pending queue, posting event 4 for each
	 * before it moves.
	 */
	public final synchronized void requeueWaiting(String url) {
		int i = 0;
		while (i < this.waiting.size()) {
			DownloadTask task = (DownloadTask) this.waiting.get(i);

			if ((task != null) && (task.getUrl().equals(url))) {
				notifyListeners(4, task);
				this.waiting.remove(task);
				this.queue.enqueue(task);
			} else {
				i++;
			}
		}
	}

	/**
	 * Drops matching tasks from the queue and from waiting. For matching running tasks, it deletes
	 * a file in the app directory and cancels the task.
	 */
	public final synchronized void removeTask(String url) {
		DownloadTask task = null;
		DownloadTask removed = null;
		int i = 0;
		while (i < this.queue.size()) {
			task = this.queue.getAt(i);
			if ((task != null) && (task.getUrl().equals(url))) {
				this.queue.remove(task);
				removed = task;
			} else {
				i++;
			}
		}

		i = 0;
		while (i < this.waiting.size()) {
			task = (DownloadTask) this.waiting.get(i);
			if ((task != null) && (task.getUrl().equals(url))) {
				this.waiting.remove(task);
				removed = task;
			} else {
				i++;
			}
		}

		i = 0;
		while (i < this.downloading.size()) {
			task = (DownloadTask) this.downloading.get(i);
			if ((task != null) && (task.getUrl().equals(url))) {
				String uri = task.getUrl();
				// file name: last path segment without the query, or a random name
				int queryIndex = uri.lastIndexOf('?');
				String fileName = queryIndex > 1
						? uri.substring(uri.lastIndexOf('/') + 1, queryIndex)
						: uri.substring(uri.lastIndexOf('/') + 1);
				if (fileName == null || "".equals(fileName.trim()))
					fileName = UUID.randomUUID() + ".apk";
				File f = new File(StorageUtil.appDir + fileName);
				if (f.exists())
					f.delete();
				task.onCancel();
				removed = task;
			}
			// i advances even on a match, because the cancelled task stays in downloading here.
			i++;
		}

		// Sends one removal event with the last task removed, if any.
		if (removed != null)
			notifyListeners(5, removed);
	}

	public final boolean isRunning() {
		return this.running;
	}

	public final int getDownloadingCount() {
		return this.downloading.size();
	}

	/**
	 * Dispatch loop: takeNext blocks until a slot and a task are free, then the task starts; it
	 * returns null once the manager is stopped.
	 */
	public final void run() {
		// Thread.run with no target does nothing, so only the loop below matters.
		super.run();
		while (this.running) {
			DownloadTask task = this.queue.takeNext();
			if (task != null) {
				notifyListeners(1, task);
				// The task is added before execute, so takeNext counts it toward the limit of
				// three running at once.
				this.downloading.add(task);
				task.execute();
			}
		}
	}
}
