package com.zendeno.bot.wall.download.services;

/**
 * The states of a TaskRunner.
 */
final class TaskState {
  /**
   * A runner moves from Created to Started to Finished, in that order.
   */
  static final int Created = 0;
  static final int Started = 1;
  static final int Finished = 2;
}
