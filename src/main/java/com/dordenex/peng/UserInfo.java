package com.dordenex.peng;

import java.io.Serializable;

/**
 * 授权后得到的微博帐号：哪个微博，access token 和 token secret
 */
public class UserInfo implements Serializable {
	private String weiboId;
	private String token;
	private String tokenSecret;

	/**
	 * Serializable so it can travel as the "userinfo" intent extra. The fields are set once here
	 * and never changed.
	 */
	public UserInfo(String weiboId, String token, String tokenSecret) {
		this.weiboId = weiboId;
		this.token = token;
		this.tokenSecret = tokenSecret;
	}

	public String getWeiboId() {
		return weiboId;
	}

	public String getToken() {
		return token;
	}

	public String getTokenSecret() {
		return tokenSecret;
	}
}
