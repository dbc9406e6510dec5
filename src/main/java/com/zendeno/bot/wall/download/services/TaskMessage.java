package com.zendeno.bot.wall.download.services;

/**
 * Pairs a task with its result or progress values for handler delivery.
 */
final class TaskMessage {
  TaskMessage(TaskRunner taskManager, Object[] paramArrayOfObject) {
    this.task = taskManager;
    this.params = paramArrayOfObject;
  }

  final Object[] params;
  final TaskRunner task;
}
