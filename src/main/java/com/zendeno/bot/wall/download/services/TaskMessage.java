/*
 * Pairs a TaskRunner with the values it posts to TaskHandler: one result or progress values.
 */
package com.zendeno.bot.wall.download.services;

final class TaskMessage {
  TaskMessage(TaskRunner task, Object[] params) {
    this.task = task;
    this.params = params;
  }

  final Object[] params;
  final TaskRunner task;
}
