/*
 * Shows a fixed layout whose cancel text only dismisses the dialog; onCreate sets the layout,
 * binds tv_cancel through ButterKnife and clears the window background.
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

public class LatestVersionDialog extends Dialog {
    private Context mContext;

    @BindView(R.id.tv_cancel)
    TextView tv_cancel;

    public LatestVersionDialog(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_latest_version);
        // Must come after setContentView, since tv_cancel is looked up in that layout and
        // setOnClick dereferences it.
        ButterKnife.bind(this);
        // A transparent window background lets the layout's own shape show without the default
        // dialog frame.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setOnClick();
    }

    private void setOnClick() {
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
