package com.zendeno.bot.wall.net;

final class SerialRunnable
  implements Runnable
{
    final SerialExecutor serial;
    final Runnable command;

    SerialRunnable(SerialExecutor serial, Runnable runnable)
    {
        this.serial = serial;
        this.command = runnable;
    }

    @Override
    public final void run()
    {
        try
        {
            this.command.run();
            return;
        }
        finally
        {
            this.serial.scheduleNext();
        }
    }
}
