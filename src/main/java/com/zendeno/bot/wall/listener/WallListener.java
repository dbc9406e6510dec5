package com.zendeno.bot.wall.listener;

/**
 * 积分墙回调：用户获得积分
 */
public interface WallListener {
    /**
     * Called with the number of points the user has earned.
     */
    void awardPoints(int points);
}
