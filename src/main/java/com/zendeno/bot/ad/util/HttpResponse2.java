package com.zendeno.bot.ad.util;

/**
 * 请求结果：statusCode 1 成功（body为返回内容），2 失败（body为错误信息）
 */
public final class HttpResponse2 {
    public int statusCode;
    /**
     * Holds the response text when statusCode is 1 and the error text when it is 2.
     */
    public String body;
}
