/*
 * Gives this app's installed version code through one lazily made instance that holds the
 * application context, so every later getInstace returns that instance whatever context is passed.
 */
package com.calrinex.library.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 应用包信息
 */
public class ApkUtil {

	private static ApkUtil mInstace;
	private Context mContext;

	private ApkUtil(Context context) {
		this.mContext = context;
	}

	public static ApkUtil getInstace(Context context) {
		if (mInstace == null) {
			synchronized (ApkUtil.class) {
				// Checked again under the lock so two threads that both passed the first test
				// still make only one instance.
				if (mInstace == null) {
					mInstace = new ApkUtil(context.getApplicationContext());
				}
			}
		}
		return mInstace;
	}

	/**
	 * versionCode of the installed package, or 0 when it cannot be read.
	 */
	public int getVersionCode() {
		try {
			PackageInfo info = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
			return info.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return 0;
		}
	}
}
