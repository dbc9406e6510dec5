package com.zendeno.bot.wall.util;

/**
 * HttpClient执行结果的状态代码
 */
public final class StatusCodes {
    protected StatusCodes() {  }

    public static final int CODE_SUCCESS = 1;

    public static final int CODE_FAILURE = 2;

    private static final int[] CODES = new int[]{CODE_SUCCESS, CODE_FAILURE};
}
