/*
 * Converts between dp, sp and pixels and reports screen size, all from the display metrics of one
 * shared instance. The instance holds the application context, so the first caller's activity is
 * not kept alive by it.
 */
package com.calrinex.library.util;

import android.content.Context;

/**
 * 屏幕 适配
 */
public class ScreenUtil {

	private Context mContext;
	private static ScreenUtil mInstace;

	private ScreenUtil(Context context) {
		this.mContext = context;
	}

	public static ScreenUtil getInstance(Context context) {
		if (mInstace == null) {
			synchronized (ScreenUtil.class) {
				if (mInstace == null) {
					mInstace = new ScreenUtil(context.getApplicationContext());
				}
			}
		}
		return mInstace;
	}

	/**
	 * dp转pix
	 * 
	 * @param dp
	 * @return
	 */
	public int dp2px(float dp) {
		final float scale = mContext.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds to nearest for positive input: 10dp at density
		// 2.75 is 27.5, plus 0.5 gives 28px.
		return (int) (dp * scale + 0.5f);
	}

	/**
	 * sp转pix
	 * 
	 * @param sp
	 * @return
	 */
	public int sp2px(float sp) {
		final float scale = mContext.getResources().getDisplayMetrics().scaledDensity;
		// scaledDensity includes the user's font size setting, so sp results change with it while
		// dp results do not.
		return (int) (sp * scale + 0.5f);
	}

	/**
	 * px转dp
	 * 
	 * @param px
	 * @return
	 */
	public int px2dp(float px) {
		final float scale = mContext.getResources().getDisplayMetrics().density;
		// Inverse of dp2px with the same rounding: 28px at density 2.75 is about 10.18, giving
		// 10dp.
		return (int) (px / scale + 0.5f);
	}

	/**
	 * px转sp
	 * 
	 * @param pxValue
	 * @return
	 */
	public float px2sp(int pxValue) {
		final float fontScale = mContext.getResources().getDisplayMetrics().scaledDensity;
		return (int) (pxValue / fontScale + 0.5f);
	}

	/**
	 * 获取手机状态栏高度 像素
	 * 
	 * @return
	 */
	public int getStateBarHeight() {
		int result = StatusBarUtil.getStatusBarHeight(mContext);
		return result;
	}

	/**
	 * 获取屏幕宽度
	 * 
	 * @return
	 */
	public int getScreenWidth() {
		return mContext.getResources().getDisplayMetrics().widthPixels;
	}

	/**
	 * 获取屏幕高度
	 * 
	 * @return
	 */
	public int getScreenHeight() {
		return mContext.getResources().getDisplayMetrics().heightPixels;
	}

}
