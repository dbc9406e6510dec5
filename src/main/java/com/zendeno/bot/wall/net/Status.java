package com.zendeno.bot.wall.net;

/**
 * SyncTask 的状态
 */
final class Status {
    /**
     * Tasks move from PENDING to RUNNING to FINISHED.
     */
    static final int PENDING = 0;
    static final int RUNNING = 1;
    static final int FINISHED = 2;
}
