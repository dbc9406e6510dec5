package com.zendeno.bot.wall.util;

import com.zendeno.bot.ad.util.HttpClient2;
import com.zendeno.bot.ad.util.HttpResponse2;

/**
 * POST 请求（同广告SDK的 HttpClient2）：成功 → SUCCESS（返回内容），失败 → FAILURE（原因）；不返回 null
 */
public final class HttpClient {

    public static WallResult post(String url, byte[] body) {
        HttpResponse2 response = HttpClient2.post(url, body);
        // Any statusCode other than 1 counts as FAILURE, and the body is passed on as it is.
        return new WallResult(response.statusCode == 1 ? ResultStatus.SUCCESS : ResultStatus.FAILURE, response.body);
    }
}
