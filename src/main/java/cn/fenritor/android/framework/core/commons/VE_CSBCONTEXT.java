/*
 * Declares fixed string codes for settings such as user name, password, login state, current city,
 * flight reminder and voice.
 */
package cn.fenritor.android.framework.core.commons;

public class VE_CSBCONTEXT {
	//用户名
	public static final String USERNAME = "1001";
	//密码
	public static final String PASSWORD = "1002";
	//登录状态
	public static final String LOGIN = "1003";
	//所在城市名称
	public static final String THE_CITY = "1004";
	
	/**
	 * 航班提醒设置
	 */
	public static final String HBTX_SZ = "1005";

	/**可否语音*/
	public static final String VOICE_ALT = "9999";
	public static final String CS_YDPT="1400";
	
}
