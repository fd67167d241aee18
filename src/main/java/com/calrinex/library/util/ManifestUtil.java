package com.calrinex.library.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class ManifestUtil {
	private ManifestUtil() {
	}

	/**
	 * Returns defaultValue only when the private lookup yields null.
	 */
	public static final String getMetaDataValue(Context context,
			String keyName, String defaultValue) {
		String value = getMetaDataValue(context, keyName);
		return value == null ? defaultValue : value;
	}

	/**
	 * Reads the app's own manifest meta-data. Non-string values such as integers come back through
	 * toString(). A missing package throws RuntimeException; a missing key gives null.
	 */
	private static final String getMetaDataValue(Context context, String metaName) {
		PackageManager packageManager = context.getPackageManager();
		ApplicationInfo applicationInfo;
		String packageName = context.getPackageName();
		Object value = null;
		try {
			// GET_META_DATA is required here; without it metaData is null.
			applicationInfo = packageManager.getApplicationInfo(
					packageName, PackageManager.GET_META_DATA);
			if (applicationInfo != null && applicationInfo.metaData != null) {
				value = applicationInfo.metaData.get(metaName);
			}
		} catch (PackageManager.NameNotFoundException e) {
			throw new RuntimeException("Could not read the name in the manifest file.", e);
		}
		return value == null ? null : value.toString();
	}

}
