package com.zendeno.bot.ad.listener;

/**
 * 广告事件监听器
 */
public interface O2OAdListener {
	/**
	 * 成功关闭
	 */
	void onClose();
	/**
	 * 成功加载
	 */
	void onAdSuccess();
	/**
	 * 加载失败
	 */
	void onAdFailed();
	/**
	 * 成功点击
	 */
	void onClick();
}
