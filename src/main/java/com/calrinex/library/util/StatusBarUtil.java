package com.calrinex.library.util;

import android.content.Context;

/**
 * 状态栏
 */
public class StatusBarUtil {

	/**
	 * Height of the status bar in pixels from the system's status_bar_height dimen, 0 if absent.
	 */
	public static int getStatusBarHeight(Context context) {
		int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0) {
			return context.getResources().getDimensionPixelSize(resourceId);
		}
		return 0;
	}
}
