/*
 * Shows short messages through a single Toast created once from the application context and reused
 * for every call, so each show replaces its text instead of making a new Toast.
 */
package com.calrinex.library.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

@SuppressLint("ShowToast")
public class ToastUtil {

	private Toast mToast;
	private static ToastUtil mInstance;

	public static ToastUtil getInstace(Context context) {
		if (mInstance == null) {
			mInstance = new ToastUtil(context.getApplicationContext());
		}
		return mInstance;
	}

	/**
	 * 显示
	 * 
	 * @param text
	 */
	public void show(String text) {
		mToast.setText(text);
		mToast.setGravity(Gravity.CENTER, 0, 0);
		mToast.show();
	}

	/**
	 * 显示
	 * 
	 * @param text
	 * @param gravity
	 */
	public void show(String text, int gravity) {
		mToast.setText(text);
		mToast.setGravity(gravity, 0, 0);
		mToast.show();
	}

	/**
	 * 显示
	 * 
	 * @param id
	 */
	public void show(int id) {
		// Gravity is not set here, so this keeps whatever gravity the last string call set, or the
		// Toast default if none did.
		mToast.setText(id);
		mToast.show();
	}

	private ToastUtil(Context context) {
		if (mToast == null) {
			mToast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
		}
	}

	public View getView() {
		return null;
	}
}
