/*
 * Integer codes shared by the ad classes: ad types, message codes for their handlers, tracking
 * actions, banner styles, capture outcomes and the expected HTTP success status. Values repeat
 * across groups, so each is meaningful only to the handler or switch that reads it.
 */
package com.zendeno.bot.ad;

/**
 * AD常量定义<br>
 * 
 */
public final class AdConstants {
    public static final int TYPE_POPUP = 2; // 弹窗广告
    public static final int TYPE_FULL_SCREEN = 3; // 全屏广告
    public static final int TYPE_OPEN_SCREEN = 4; // 开屏广告
    public static final int TYPE_BANNER = 1; // 横幅广告

    public static final int REQUEST_CODE_CAPTURE = 101; // 广告拍照code
    public static final int MSG_SHOW_SUCCESS = 0x1; // 落地页地址获取成功
    /**
     * MSG_SHOW_FAILED and MSG_LOAD_PAGE_SUCCESS are both 0; they go to different handlers.
     */
    public static final int MSG_SHOW_FAILED = 0x0; // 图片识别失败
    public static final int MSG_LOAD_PAGE_SUCCESS = 0x0; // 广告页面加载成功
    public static final int MSG_OPEN_APP = 0x5; // 弹窗广告请求类型
    public static final int MSG_FULL_SCREEN = 0x4; // 全屏广告请求类型
    public static final int MSG_OPEN_SCREEN = 0x6; // 开屏广告请求类型
    public static final int MSG_LOAD_SUCCESS = 0x2; // 广告解析成功
    public static final int MSG_LOAD_AD = 100; // 横幅广告请求类型
    public static final int BANNER_STYLE_THIRD = 3; // 横幅广告中的第三种样式
    public static final int BANNER_STYLE_SECOND = 2; // 横幅广告中的第二种样式

    public static final int BANNER_STYLE_FIRST = 1; // 横幅广告中的第一种样式

    public static final int TRACK_ON_SHOWN = 0x1; // 展示行为

    public static final int TRACK_ON_LOADED = 0x2; // 广告加载成功
    public static final int TRACK_ON_CLICKED = 0x0; // 点击行为
    public static final int ACTION_CAPTURE_COMPLETE = 4;// 成功扫描
    public static final int ACTION_CAPTURE_FAILED = 5;// 扫描失败
    /**
     * Compared with NetResponse.code by AdUploadHandler; any other code takes the failure path.
     */
    public static final int RESPONSE_SUCCESS = 200;
}
