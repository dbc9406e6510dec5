package com.zendeno.bot.wall.net;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 上报线程：带编号的线程名
 */
final class BackgroundThreadFactory implements ThreadFactory {
    private final AtomicInteger count = new AtomicInteger(1);

    @Override
    public Thread newThread(Runnable r) {
        // Numbers start at 1 and increase across every thread this factory makes.
        return new Thread(r, "SyncTask #" + count.getAndIncrement());
    }
}
