package com.dordenex.peng;

/**
 * 系统设置
 */
public class SystemConfig {
	// 网易微博是否手动输入授权码
	public static boolean ISACCESS = false;
}
