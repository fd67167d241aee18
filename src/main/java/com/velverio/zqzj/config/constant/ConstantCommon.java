/*
 * Gathers preference key names, a cookie key, user-setting keys, int codes for the three odds
 * types and a verification-code interval. The only logic, getChannelName, reads the JPUSH_CHANNEL
 * meta-data value from the app manifest.
 */
package com.velverio.zqzj.config.constant;

import android.content.Context;

import com.calrinex.library.util.ManifestUtil;

public class ConstantCommon {

	//sharepreference存储的key=
	public final static String Key_LoginPwd = "LoginPwd"; // 临时存数登录密码			
	/**
	 * Key names only; nothing in this class reads or writes the values stored under them.
	 */
	public final static String Key_LoginUserName="LoginName";
	public final static String Key_IsRememberPwd ="isRememberPwd";
	public final static String Key_IsAutoLogin ="isAutoLogin";


	//Cookies respective key
	public static final String UESRCID="UserCid";



	/**
	 * 关注比赛时是否语音进球
	 */
	public final static String SETTING_GOAL_VOICE = "setting_goal_voice";
	/**
	 * 关注比赛时是否震动进球
	 */
	public final static String SETTING_GOAL_VIBRATE = "setting_goal_vibrate";

	/**
	 * 关注页面是否显示欧赔数据
	 */
	public final static String SETTING_PAYRATE_OUPEI = "setting_payrate_oupei";
	/**
	 * 关注页面是否显示亚盘数据
	 */
	public static final String SETTING_PAYRATE_YAPAN = "setting_payrate_yapan";
	/**
	 * 关注页面是否显示大小球数据
	 */
	public static final String SETTING_PAYRATE_DXQ = "setting_payrate_dxq";
	/**
	 * 赛事页面，滚球关注赛事到底部时自动切换到全部比赛
	 */
	public static final String SETTING_SHOW_FOCUS_MATCH = "setting_show_focus_match";
	/**
	 * 欧赔指数
	 */
	public static final int QUOTA_OUPEI = 0;
	/**
	 * 亚盘指数
	 */
	public static final int QUOTA_YAPAN = 1;
	/**
	 * 大小球
	 */
	public static final int QUOTA_DAXQ = 2;

	/**
	 * 最大获取验证码间隔
	 */
	public final static int VERIFICATION_CODE_DURATION = 60;
	/**
	 * Renaming any stored key leaves values saved under the old name unreachable, so keys should
	 * stay fixed.
	 */
	public static final String SETTING_RECEIVE_PUSH_MSG = "setting_receive_push_msg";
	public final static String Key_ManualLogout="ManualLogout";
	public final static String Key_MenuListStr="MenuListStr";

	/**
	 * Private because only getChannelName uses this meta-data name.
	 */
	private static final String KEY_CHANNEL_NAME = "JPUSH_CHANNEL";

	/**
	 * Passes "" as the fallback, so a missing meta-data entry gives an empty string rather than a
	 * failure.
	 */
	public static String getChannelName(Context context) {
		return ManifestUtil.getMetaDataValue(context, KEY_CHANNEL_NAME, "");
	}
}
