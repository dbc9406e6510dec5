package com.zendeno.bot.wall.net;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

final class SerialExecutor
  implements Executor
{
  final ArrayDeque tasks = new ArrayDeque();
  Runnable active;

  SerialExecutor() {  }

  protected final synchronized void scheduleNext()
  {
    if ((this.active = (Runnable)this.tasks.poll()) != null)
      SyncTask.parallelExecutor.execute(this.active);
  }

  @Override
  public final synchronized void execute(Runnable runnable)
  {
    this.tasks.offer(new SerialRunnable(this, runnable));
    if (this.active == null)
      scheduleNext();
  }
}
