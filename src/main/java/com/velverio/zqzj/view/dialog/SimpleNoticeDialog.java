/*
 * Displays a single notice text in a BaseDialog, inheriting its borderless style and optional
 * back-key interception.
 */
package com.velverio.zqzj.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.velverio.zqzj.R;
import com.velverio.zqzj.view.dialog.base.BaseDialog;

public class SimpleNoticeDialog extends BaseDialog {

    private String notice;

    public SimpleNoticeDialog(Context context, String notice) {
        super(context);
        this.notice = notice;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_simple_notice);
        initViews();
    }

    private TextView tv_notice;

    private void initViews() {
        tv_notice = (TextView) findViewById(R.id.tv_notice);
        // The text is stored at construction and applied only when onCreate runs on first show; a
        // null or empty notice becomes an empty string.
        tv_notice.setText(TextUtils.isEmpty(notice)?"":notice);
    }


}
