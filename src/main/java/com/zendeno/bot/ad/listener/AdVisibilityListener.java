package com.zendeno.bot.ad.listener;

/**
 * 广告可见性变更事件监听器
 */
public interface AdVisibilityListener {
	/**
	 * 广告销毁
	 */
	void onShown();
	/**
	 * 取消定时器
	 */
	void onHidden();
}
