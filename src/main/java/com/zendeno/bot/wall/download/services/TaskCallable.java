/*
 * Callable base that holds the arguments TaskRunner.execute stores before submitting work.
 */
package com.zendeno.bot.wall.download.services;

import java.util.concurrent.Callable;

abstract class TaskCallable implements Callable {
	Object[] params;
}
