/*
 * Abstract confirmation dialog whose subclasses supply onClickOk. Title and content are held in
 * fields, so the setters can run before the views exist; onCreate copies the fields into the
 * views, and later setter calls update the views directly.
 */
package com.velverio.zqzj.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.velverio.zqzj.R;
import com.velverio.zqzj.view.dialog.base.BaseDialog;

/**
 * 询问对话框: title, content, 取消 and 确定. Cancel only closes it; 确定 calls onClickOk, which
 * decides itself whether to dismiss. Title and content may be set before or after show().
 */
public abstract class AskDialog extends BaseDialog {

    private TextView tv_title, tv_content;
    /**
     * Shown until setTitle is called; the content starts empty.
     */
    private String mTitle = "提示";
    private String mContent = "";

    public AskDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain tv_title, tv_content, tv_cancel and tv_ok, or the lookups return
        // null and the following calls fail.
        setContentView(R.layout.dialog_ask);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_content = (TextView) findViewById(R.id.tv_content);
        tv_title.setText(mTitle);
        tv_content.setText(mContent);
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing here dismisses; a subclass that wants the dialog to close must call
                // dismiss() in onClickOk.
                onClickOk();
            }
        });
    }

    public abstract void onClickOk();

    public void setTitle(String title) {
        // Null becomes an empty string, so setTitle(null) clears the default title.
        mTitle = title == null ? "" : title;
        // Before onCreate the view is null and only the field is kept for later.
        if (tv_title != null) {
            tv_title.setText(mTitle);
        }
    }

    public void setContent(String content) {
        mContent = content == null ? "" : content;
        if (tv_content != null) {
            tv_content.setText(mContent);
        }
    }
}
