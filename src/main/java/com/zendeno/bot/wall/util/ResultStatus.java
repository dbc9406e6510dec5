package com.zendeno.bot.wall.util;

/**
 * HttpClient 执行结果
 */
public enum ResultStatus {
    SUCCESS, FAILURE
}
