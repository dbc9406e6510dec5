package com.zendeno.bot.wall.download.services;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Download threads, with numbered names.
 */
final class NamedThreadFactory implements ThreadFactory {
  private final AtomicInteger count = new AtomicInteger(1);

  @Override
  public Thread newThread(Runnable r) {
    // Numbers start at 1 and increase across every thread this factory makes.
    return new Thread(r, "TaskRunner #" + count.getAndIncrement());
  }
}
