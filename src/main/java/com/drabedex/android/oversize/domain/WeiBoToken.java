package com.drabedex.android.oversize.domain;

import java.io.Serializable;

/**
 * 封装微博授权的JavaBean
 */
public class WeiBoToken implements Serializable {
    /**
     * Numeric here, unlike the String weiboId in UserInfo.
     */
    private int weiboId;
    private String weiboName;
    private String token;
    private String tokenSecret;

    public int getWeiboId() {
        return weiboId;
    }

    public void setWeiboId(int weiboId) {
        this.weiboId = weiboId;
    }

    public String getWeiboName() {
        return weiboName;
    }

    public void setWeiboName(String weiboName) {
        this.weiboName = weiboName;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getTokenSecret() {
        return tokenSecret;
    }

    public void setTokenSecret(String tokenSecret) {
        this.tokenSecret = tokenSecret;
    }
}
