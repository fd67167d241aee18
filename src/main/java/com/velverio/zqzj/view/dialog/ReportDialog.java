/*
 * Report dialog whose views are bound by ButterKnife after its content view is set. The listener
 * from the constructor is kept and run when the report text is tapped, after which the dialog
 * closes.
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

/**
 * 举报: 举报 runs the given listener and closes, 取消 only closes. tv_content is the layout's
 * prompt text.
 */
public class ReportDialog extends Dialog {

    private View.OnClickListener mOnReportClickListener;

    @BindView(R.id.tv_report)
    TextView tv_report;
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.tv_cancel)
    TextView tv_cancel;

    public ReportDialog(Context context, View.OnClickListener onReportClickListener) {
        super(context);
        mOnReportClickListener = onReportClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_report);
        // Binding must follow setContentView, because the views are looked up in the dialog's
        // content.
        ButterKnife.bind(this);
        // A transparent window background lets the layout's own background show instead of the
        // default dialog frame.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        tv_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener is allowed; the tap then only dismisses.
                if (mOnReportClickListener != null) {
                    // The listener receives the tapped report view as its argument.
                    mOnReportClickListener.onClick(v);
                }
                dismiss();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
