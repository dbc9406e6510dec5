package com.zendeno.bot.ad.listener;

/**
 * 广告事件监听器
 */
public interface AdEventListener {
	/**
	 * 页面加载完成
	 */
	void onPageLoaded();
	/**
	 * 广告展示
	 */
	void onShown();
	/**
	 * 广告隐藏
	 */
	void onClicked();
	/**
	 * 广告点击
	 */
	void onError();
	/**
	 * 广告销毁
	 */
	void onDismissed();
}
