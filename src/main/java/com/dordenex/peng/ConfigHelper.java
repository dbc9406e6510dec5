package com.dordenex.peng;

/**
 * 本次运行中已绑定的微博帐号（只保存在内存里）
 */
public class ConfigHelper {
	/**
	 * Each field is null until that account is bound in this run, and is lost when the process
	 * ends.
	 */
	public static UserInfo USERINFO_TENCENT;
	public static UserInfo USERINFO_SOHU;
	public static UserInfo USERINFO_NETEASE;
}
