package com.calrinex.library.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

/**
 * 日志
 */
public class LogUtil {

	private static final String TAG = "LogUtil";
	/**
	 * Log lines longer than about 4000 characters are cut by logcat, so longStr splits them.
	 */
	private static final int LONG_CHUNK = 3000;

	private static final Logger mLogger = new Logger();

	public static Logger getLogger() {
		return mLogger;
	}

	/**
	 * True when the app is debuggable. The context comes from DataCacheUtil's singleton, so this
	 * is false until DataCacheUtil.getInstace has run.
	 */
	public static boolean isDebug() {
		Context context = DataCacheUtil.getAppContext();
		if (context == null) {
			return false;
		}
		ApplicationInfo info = context.getApplicationInfo();
		return info != null && (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
	}

	public static class Logger {

		private Logger() {
		}

		public void e(Object msg) {
			if (msg instanceof Throwable) {
				Log.e(TAG, String.valueOf(msg), (Throwable) msg);
			} else {
				Log.e(TAG, String.valueOf(msg));
			}
		}

		public void i(String msg) {
			Log.i(TAG, String.valueOf(msg));
		}

		/**
		 * 分段输出长文本
		 */
		public void longStr(String msg) {
			String text = String.valueOf(msg);
			for (int start = 0; start < text.length(); start += LONG_CHUNK) {
				Log.i(TAG, text.substring(start, Math.min(text.length(), start + LONG_CHUNK)));
			}
		}
	}
}
