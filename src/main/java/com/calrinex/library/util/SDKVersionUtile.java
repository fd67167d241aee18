package com.calrinex.library.util;

import android.os.Build;

public class SDKVersionUtile {
	/**
	 * 是否是某个SDK版本之上
	 * 
	 * @param VERSION
	 *            SDK VERSION
	 * @return
	 */
	public static boolean has(int VERSION) {
		// True on the given API level or newer, so has(21) on level 21 is true.
		return Build.VERSION.SDK_INT >= VERSION;
	}

	/**
	 * 获取SDK 版本
	 * 
	 * @return
	 */
	public static int getSDK_INT() {
		return Build.VERSION.SDK_INT;

	}
}
