/*
 * Update prompt that keeps the log text, download URL and context from the constructor until
 * onCreate binds the views, shows the text and wires the two buttons. Confirm passes the URL to
 * DownLoadAppService.startDownLoadAppService with the stored context, then dismisses; cancel
 * defers to the listener when one is set.
 */
package com.velverio.zqzj.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velverio.zqzj.R;
import com.velverio.zqzj.service.DownLoadAppService;

/**
 * 版本更新: shows the update log; 确认 starts the download service with the new version's URL
 * and closes, 取消 goes to the OnCancelOnclickListener (or just closes when none is set).
 */
public class UpdateDialog extends Dialog {
    private Context mContext;
    private String mContent;
    private String mDownloadUrl;
    /**
     * Read on each cancel tap rather than at creation, so it can be set before or after show().
     */
    private OnCancelOnclickListener mOnCancelOnclickListener;

    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.tv_cancel)
    TextView tv_cancel;
    @BindView(R.id.tv_confirm)
    TextView tv_confirm;

    public UpdateDialog(Context context, String content, String downloadUrl) {
        super(context);
        mContext = context;
        mContent = content;
        mDownloadUrl = downloadUrl;
    }

    public void setOnCancelOnclickListener(OnCancelOnclickListener listener) {
        mOnCancelOnclickListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_update);
        // Binding must follow setContentView, because the views are looked up in the dialog's
        // content.
        ButterKnife.bind(this);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Null content shows an empty text.
        tv_content.setText(mContent == null ? "" : mContent);
        setOnClick();
    }

    private void setOnClick() {
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a listener set, the dialog is not dismissed here; the listener must close
                // it if it should close.
                if (mOnCancelOnclickListener != null) {
                    mOnCancelOnclickListener.onCancelClick();
                } else {
                    dismiss();
                }
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the context given to the constructor, and starts the download before the
                // dialog is dismissed.
                DownLoadAppService.startDownLoadAppService(mContext, mDownloadUrl);
                dismiss();
            }
        });
    }

    public interface OnCancelOnclickListener {
        void onCancelClick();
    }
}
