package com.drabedex.android.oversize.domain;

/**
 * 服务器上的客户端版本号
 */
public class ClientVersion extends ObjectEntity {
	/**
	 * The first run of digits in the server reply, kept as a string.
	 */
	private String clientVersion;

	public String getClientVersion() {
		return clientVersion;
	}

	public void setClientVersion(String clientVersion) {
		this.clientVersion = clientVersion;
	}
}
