package com.calrevex.util;

/**
 * Preference key names. Renaming a string value leaves data saved under the old key unread. The
 * fields are not final, so assignments elsewhere would change the key.
 */
public class SharedPrefrence {

	/**
	 * 用户ID
	 */
	public static String USER_ID = "USER_ID";

	/**
	 * 分享的错误标志
	 */
	public static String FLAS_SNS = "FLAG_SNS";

	/**
	 * 分享标志
	 */
	public static String ACCESSTOKEN = "AccessToken";
	public static String ACCESSSECRET = "AccessSecret";
	public static String ACCESSUSERID = "AccessUserId";

	/**
	 * 自动登录
	 */
	public static String LOGINUSERNAME = "LoginUserName";
	public static String LOGINNICKNAME = "LoginNickName";
	public static String LOGINTYPE = "LoginType";
	public static String LOGINTOKEN = "LoginToken";

	/**
	 * 授权的类型
	 */
	public static int AUTH_SINA = 1;
	public static int AUTH_QQ = 2;
	public static int AUTH_TAOBAO = 3;
	public static int AUTH_ALIPAY = 4;
	public static int AUTH_ALIPAY_WALLET = 5;

	/**
	 * 记住密码
	 */
	public static String REMMEMBER_PWD = "remmemberPassword";
	/**
	 * 自动登录
	 */
	public static String AUTO_LOGIN = "autoLogin";
	public static String SP_USERID = "SP_USERID";
	public static String SP_USERPWD = "SP_USERPWD";

	/**
	 * 影片数据
	 */
	public static String HOTMOVIEDATASTR = "hotmovie_data_string";

	/**
	 * 设置
	 */
	public static String SHORTCUT_SETTING = "shortcut_setting";
	public static String HOTMOVIE_SHOW_MODE = "hotmovie_show_mode";
	public static String HOTMOVIE_ADVIEW_LOAED = "hotmovie_adview_mode";
	public static String HOTMOVIE_SHOW_MODE_SETTING = "hotmovie_show_mode_setting";
	public static String HOTMOVIERANK_DATA = "hotmovie_rank_data";
	public static String HOTMOVIERANK_TIME = "hotmovie_rank_time";
	public static String SETUP_STATE = "SETUP_STATE";
	public static final String PUSH_MSG_SP = "push_msg_sp";
	public static final String PUSH_MSG_SPINDEX = "push_msg_spindex";
	public static final String PUSH_SWITCH = "push_switch";
	/** Whether push messages are shown (the messages switch of the push settings). */
	public static final String PUSH_MSG_SWITCH = "push_msg_switch";

}
