package com.zendeno.bot.wall.util;

/**
 * HttpClient 执行结果
 */
public final class WallResult {
    // 结果状态
    public ResultStatus status = ResultStatus.FAILURE;

    // 消息内容
    public String message = "";

    public WallResult(ResultStatus status, String message) {
        this.status = status;
        this.message = message;
    }
}
