package com.calrinex.library.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * 数据缓存 (SharedPreferences + 日志文件)
 */
public class DataCacheUtil {

	private static DataCacheUtil mInstace;

	private Context mContext;
	private SharedPreferences mSPF;

	private DataCacheUtil(Context context) {
		this.mContext = context;
		this.mSPF = PreferenceManager.getDefaultSharedPreferences(context);
	}

	/**
	 * Keeps the application context, so the first caller's Activity is not held.
	 */
	public static DataCacheUtil getInstace(Context context) {
		if (mInstace == null) {
			synchronized (DataCacheUtil.class) {
				if (mInstace == null) {
					mInstace = new DataCacheUtil(context.getApplicationContext());
				}
			}
		}
		return mInstace;
	}

	/**
	 * 应用的 SharedPreferences
	 */
	public SharedPreferences getSPF() {
		return mSPF;
	}

	/**
	 * 追加一段文字到日志文件 (应用 files 目录下的 log/fileName)
	 * 
	 * @return false when no instance exists yet or the write fails
	 */
	public static boolean saveLog(String fileName, String text) {
		Context context = getAppContext();
		if (context == null || fileName == null) {
			return false;
		}
		File dir = new File(context.getFilesDir(), "log");
		if (!dir.exists() && !dir.mkdirs()) {
			return false;
		}
		FileWriter writer = null;
		try {
			writer = new FileWriter(new File(dir, fileName), true);
			writer.write(text == null ? "" : text);
			writer.write("\n");
			return true;
		} catch (IOException e) {
			return false;
		} finally {
			if (writer != null) {
				try {
					writer.close();
				} catch (IOException ignored) {
				}
			}
		}
	}

	/**
	 * The application context kept by the singleton, or null before the first getInstace.
	 */
	static Context getAppContext() {
		DataCacheUtil instace = mInstace;
		return instace == null ? null : instace.mContext;
	}
}
