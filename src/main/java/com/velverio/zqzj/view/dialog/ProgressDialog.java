/*
 * Dialog whose only content is a ProgressBar built in code with a transparent background; touches
 * outside it don't close it.
 */
package com.velverio.zqzj.view.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ProgressBar;

import com.velverio.zqzj.view.dialog.base.BaseDialog;

/**
 * 只有进度条的对话框
 */

public class ProgressDialog extends BaseDialog {

	public ProgressDialog(Context context) {
		super(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setCanceledOnTouchOutside(false);

		// The bar is created in code, so no layout resource is involved.
		ProgressBar largeProgressBar = new ProgressBar(getContext());
		largeProgressBar.setBackgroundColor(Color.TRANSPARENT);
		setContentView(largeProgressBar);
	}

}
