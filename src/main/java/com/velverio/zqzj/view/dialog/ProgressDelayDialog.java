/*
 * Delays the progress spinner. show schedules a 100 ms DelayTask and only then calls the real
 * show, and only if the dialog is not already showing and no dismiss came in between. dismiss
 * stops a pending task and sets isLimitShow, so work that ends within the delay never brings the
 * dialog up.
 */
package com.velverio.zqzj.view.dialog;

import android.content.Context;

import com.calrinex.library.util.DelayTask;

/**
 * 带延时显示的进度条
 */

public class ProgressDelayDialog extends ProgressDialog {
    String tag;

    public ProgressDelayDialog(Context context) {
        super(context);
    }

    public void debug(String tag) {
        this.tag = tag;
        showLogin = true;
    }

    private boolean isLimitShow = false;

    DelayTask mDelayTask;
    private long delay = 100;

    boolean showLogin = false;

    @Override
    public void show() {
        // Reset on each show, so a dismiss from an earlier cycle doesn't block this one.
        isLimitShow = false;
        mDelayTask = new DelayTask(delay) {
            @Override
            public void onFinishDelay() {
                if (!ProgressDelayDialog.this.isShowing() && !isLimitShow) {
                    try {
                        // Exceptions from the deferred show are caught and printed rather than
                        // thrown to the task.
                        ProgressDelayDialog.super.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        mDelayTask.execute();
    }

    @Override
    public void dismiss() {
        if (mDelayTask != null && !mDelayTask.isStop()) {
            mDelayTask.stop();
        }
        // Set even when the task has already fired, so no late callback can reopen the dialog.
        isLimitShow = true;
        super.dismiss();
    }
}
