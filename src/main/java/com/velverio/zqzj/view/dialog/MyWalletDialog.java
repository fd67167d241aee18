/*
 * Full-width dialog pinned to the top of the screen, with two text views: tv_wallet only
 * dismisses, and tv_balance dismisses and opens MyBalanceActivity. onCreate sets the layout,
 * positions the window, binds the views, clears the background and then installs the click
 * handlers. Two static helpers convert between px and dp using the display density.
 */
package com.velverio.zqzj.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velverio.zqzj.R;
import com.velverio.zqzj.module.mycenter.activity.MyBalanceActivity;

public class MyWalletDialog extends Dialog {
    private Context mContext;
    @BindView(R.id.tv_wallet)
    TextView tv_wallet;
    @BindView(R.id.tv_balance)
    TextView tv_balance;

    public MyWalletDialog(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_my_wallet);
        Window window = getWindow();
        window.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width= WindowManager.LayoutParams.MATCH_PARENT;
        params.height= WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        // Binding follows setContentView because the bound views come from that layout, and
        // setOnClick below needs them.
        ButterKnife.bind(this);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        initViews();
        setOnClick();
    }



    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */

    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds halves up for positive input: at density 2.0, 5 px
        // gives 2.5 + 0.5 = 3.0, so 3.
        return (int) (pxValue / scale + 0.5f);
    }

    /** * 根据手机的分辨率从 dp 的单位 转成为 px(像素) */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // At density 3.0, 10.2 dp gives 30.6 + 0.5 = 31.1, which truncates to 31.
        return (int) (dpValue * scale + 0.5f);
    }

    private void setOnClick() {
        tv_wallet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tv_balance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                mContext.startActivity(new Intent(getContext(), MyBalanceActivity.class));
            }
        });
    }

    private void initViews() {
    }
}
