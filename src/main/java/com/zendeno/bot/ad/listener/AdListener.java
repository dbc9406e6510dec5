package com.zendeno.bot.ad.listener;

import com.zendeno.bot.ad.data.AdvertInfo;

/**
 * 广告事件监听器
 */
public interface AdListener {
	/**
	 * 成功加载
	 */
	void onSuccess(AdvertInfo advertInfo);

	/**
	 * 加载失败
	 */
	void onFailure();
}
