/*
 * Centered, full-width confirm dialog with a detail text and sure/cancel buttons that forward taps
 * to an ITipsDoClick callback. The constructor inflates the layout, sizes the window and wires the
 * buttons. The three texts live in fields and are copied into the views on each show, so the
 * setters must be called before show to take effect. Neither button dismisses by itself and
 * outside touches are ignored, so closing after a tap is left to the callback.
 */
package com.velverio.zqzj.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.velverio.zqzj.R;

/**
 *自定义点确定之后才消失的Dialog
 */

public class MyTipsDialog extends Dialog {
    /**
     * Must be set before either button is tapped, because the click handlers call it without a
     * null check.
     */
    private ITipsDoClick iTipsDoClick;
    private String cancelTxt;
    private String sureTxt;
    private String detailTipsTxt;
    private TextView tv_cancle;
    private TextView tv_sure;
    private TextView detail_tips;

    public void setiTipsDoClick(ITipsDoClick iTipsDoClick) {
        this.iTipsDoClick = iTipsDoClick;
    }

    public String getCancelTxt() {
        return cancelTxt;
    }

    public void setCancelTxt(String cancelTxt) {
        this.cancelTxt = cancelTxt;
    }

    public String getSureTxt() {
        return sureTxt;
    }

    public void setSureTxt(String sureTxt) {
        this.sureTxt = sureTxt;
    }

    public String getDetailTipsTxt() {
        return detailTipsTxt;
    }

    public void setDetailTipsTxt(String detailTipsTxt) {
        this.detailTipsTxt = detailTipsTxt;
    }

    public MyTipsDialog(Context context) {
        super(context, R.style.DialogNotBottomTheme);
        // The content is set in the constructor rather than in onCreate, so the views below can be
        // found right away.
        setContentView(R.layout.dialog_my_tips);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        detail_tips = findViewById(R.id.detail_tips);
        tv_sure = findViewById(R.id.tv_sure);
        tv_cancle = findViewById(R.id.tv_cancle);
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                iTipsDoClick.doSure();
            }
        });
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                iTipsDoClick.doCancel();
            }
        });
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void show() {
        super.show();
        // Texts are applied after super.show(), so setter calls made while the dialog is showing
        // appear only at the next show.
        tv_cancle.setText(cancelTxt);
        tv_sure.setText(sureTxt);
        detail_tips.setText(detailTipsTxt);
    }

    public interface ITipsDoClick {
        void doSure();

        void doCancel();
    }
}
