/*
 * Tells whether the device has a connected network, through one lazily made instance that keeps
 * the application context instead of the caller's.
 */
package com.calrinex.library.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态
 */
public class NetStateUtil {

	private static NetStateUtil mInstance;
	private Context mContext;

	private NetStateUtil(Context context) {
		this.mContext = context;
	}

	public static NetStateUtil getInstance(Context context) {
		if (mInstance == null) {
			synchronized (NetStateUtil.class) {
				if (mInstance == null) {
					mInstance = new NetStateUtil(context.getApplicationContext());
				}
			}
		}
		return mInstance;
	}

	/**
	 * 是否连接网络: the active network exists and is connected.
	 */
	public boolean isConnectionedNet() {
		ConnectivityManager manager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (manager == null) {
			return false;
		}
		NetworkInfo info = manager.getActiveNetworkInfo();
		// A null active network and one that is still connecting both give false.
		return info != null && info.isConnected();
	}
}
