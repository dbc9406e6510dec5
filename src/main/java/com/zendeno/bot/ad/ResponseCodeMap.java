package com.zendeno.bot.ad;

/**
 * HttpResponse2.statusCode → 结果：1 成功，2 失败
 */
final class ResponseCodeMap {
    /**
     * The entries are status codes, not indices: codes[0] is success, codes[1] is failure.
     */
    static final int[] codes = {1, 2};
}
