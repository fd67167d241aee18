/*
 * Modal loading dialog with a message and a row of indicator views, one selected at a time and
 * advanced every 300 ms. show starts the cycle by posting message 0. Each handled message selects
 * the next indicator and reposts itself while isStart holds. Dismissal clears isStart and removes
 * pending messages, which ends the loop, and the back key dismisses.
 */
package com.velverio.zqzj.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrinex.library.util.LogUtil;
import com.velverio.zqzj.R;
import com.velverio.zqzj.view.dialog.base.BaseDialog;

public class LoadingDialog extends BaseDialog implements DialogInterface.OnDismissListener {

    private String loadingMessage;
    private TextView tv_message;
    private LinearLayout ll_indicatorSwitch;

    public LoadingDialog(Context context, String loadingMessage) {
        super(context);
        this.loadingMessage = loadingMessage;
        setInterceptBackKey(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_loading);
        setOnDismissListener(this);
        initViews();
    }

    private void initViews() {
        tv_message = (TextView) findViewById(R.id.tv_message);
        // A null or empty message falls back to the default loading text.
        tv_message.setText(TextUtils.isEmpty(loadingMessage) ? "加载中..." : loadingMessage);
        ll_indicatorSwitch = (LinearLayout) findViewById(R.id.ll_indicatorSwitch);

        setIndicatorSelect(0);
    }

    private int currPosition;

    /**
     * Returns early while ll_indicatorSwitch is still null, that is, before initViews has run.
     */
    private void setIndicatorSelect(int position) {
        if (ll_indicatorSwitch == null) {
            return;
        }
        // The modulo wraps the position: stored 3 incremented to 4 becomes 0, so the first child
        // is selected again; children past index 3 are never selected.
        currPosition = position % 4;

        for (int i = 0; i < ll_indicatorSwitch.getChildCount(); i++) {
            View indicator = ll_indicatorSwitch.getChildAt(i);
            indicator.setSelected(currPosition == i);
        }
    }

    private final int duration = 300;

    @Override
    public void show() {
        super.show();

        isStart = true;
        // Removing any queued message first keeps a repeated show from starting a second chain
        // that would tick twice as fast.
        handler.removeMessages(0);
        handler.sendEmptyMessageDelayed(0, duration);
    }

    boolean isStart = false;
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A message already queued when the dialog was dismissed hits this guard and is not
            // reposted, ending the loop.
            if (!isStart)
                return;
            switch (msg.what) {
                case 0:
                    // The pre-increment advances from the stored, already-wrapped position.
                    setIndicatorSelect(++currPosition);
                    handler.sendEmptyMessageDelayed(0, duration);
                    break;
            }
        }
    };

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        isStart = false;
        handler.removeMessages(0);
        LogUtil.getLogger().e("进度条已停止运行...");
    }

    @Override
    public void onClickBackKey() {
        super.onClickBackKey();

        dismiss();
    }
}
