/*
 * Supplies the distributed host and keeps a host-service name. getDistributedHost() passes
 * LogUtil.isDebug() as the isTest flag to a native method. The name is read and written as one
 * string under a single key in DataCacheUtil's preferences.
 */
package com.velverio.zqzj.config;

import android.content.Context;

import com.calrinex.library.util.DataCacheUtil;
import com.calrinex.library.util.LogUtil;

public class NetConfig {
	private static final String Key_DistributedHostService = "DistributedHostService";
	NetConfig(){};
	public static final String getDistributedHost(){
		return getDistributedHost(LogUtil.isDebug());
	}
	private static final native String getDistributedHost(boolean isTest);

	public static final String getHostService(Context context) {
		// Returns null when nothing has been stored under the key.
		return DataCacheUtil.getInstace(context).getSPF().getString(Key_DistributedHostService, null);
	}
	public static final void setHostService(Context context, String name) {
		// apply() updates the in-memory value at once and writes to disk later.
		DataCacheUtil.getInstace(context).getSPF().edit().putString(Key_DistributedHostService, name).apply();
	}
}
