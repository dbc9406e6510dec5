package com.zendeno.bot.ad.net;

import java.util.Map;

/**
 * 服务器返回：code（200成功）、message、data
 */
public final class NetResponse {
    public int code;
    public String message;
    /**
     * AdActivity.upload always fills it, and uses code 0 for its own failures.
     */
    public Map<String, Object> data;
}
