/*
 * Dialog that toggles whether the user held in an IndexInfo is blocked. The title and text are
 * chosen once in onCreate from isScreened. Confirm sends AddUserScreenUser through the host
 * BaseActivity with the IndexInfo's Cid and the activity's Cid, and this request is the same in
 * both directions. On success it flips the flag on the shared IndexInfo and reports the new state
 * to the listener. Cancel, success and failure all close the dialog.
 */
package com.velverio.zqzj.module.mycenter.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calrinex.library.util.ToastUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.velverio.zqzj.R;
import com.velverio.zqzj.framework.imp.activity.BaseActivity;
import com.velverio.zqzj.module.mycenter.model.IndexInfo;
import com.velverio.zqzj.net.request.ParserResponse;
import com.velverio.zqzj.net.uitl.UnifyResponse;

public class ScreenUserDialog extends Dialog {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.iv_cancel)
    ImageView iv_cancel;
    @BindView(R.id.tv_comfirm)
    TextView tv_comfirm;

    /**
     * Receives the new blocked state; it must be set before confirm succeeds, because it is called
     * unguarded.
     */
    private OnConfirmclickListener onConfirmOnclickListener;

    /**
     * Shared with the caller and mutated on success, so the caller's copy reflects the new state.
     */
    private IndexInfo indexInfo;

    /**
     * Cast to BaseActivity for the request and used for the toasts.
     */
    private Context mContext;


    public void setConfirmOnclickListener(OnConfirmclickListener confirmOnclickListener) {
        onConfirmOnclickListener = confirmOnclickListener;
    }

    public ScreenUserDialog(Context context, IndexInfo indexInfo) {
        super(context);
        mContext = context;
        this.indexInfo = indexInfo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_screenuser);
        // Must follow setContentView so the binder can find the four required views.
        ButterKnife.bind(this);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        initViews();
        setOnClick();
    }

    private void initViews() {
        // Decided at creation only; if the flag changes while the dialog is open, the texts do not
        // update.
        if (indexInfo.isScreened()){
            tv_title.setText("解除屏蔽");
            tv_content.setText("取消屏蔽后你将会收到该用户的消息帖子回复");
        }else {
            tv_title.setText("屏蔽此人");
            tv_content.setText("屏蔽该用户你将不会收到该用户的消息帖子回复");
        }

    }

    private void setOnClick() {
        iv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        tv_comfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                final BaseActivity activity = (BaseActivity) mContext;
                activity.request(new UnifyResponse(mContext) {
                    @Override
                    protected void onRequestNext(ParserResponse parserResponse) {
                        if (parserResponse.isSuccessful()) {
                            // The flag is read again when the response arrives. For example, false
                            // becomes true, the listener gets true and the "blocked" toast shows;
                            // true goes the other way.
                            if (!indexInfo.isScreened()){
                                indexInfo.setScreened(true);
                                onConfirmOnclickListener.onConfirmClick(true);
                                ToastUtil.getInstace(mContext).show("屏蔽该用户成功！");
                            }else {
                                indexInfo.setScreened(false);
                                onConfirmOnclickListener.onConfirmClick(false);
                                ToastUtil.getInstace(mContext).show("解除屏蔽成功！");
                            }
                        } else {
                            // On failure the flag is left unchanged and the listener is not
                            // called.
                            ToastUtil.getInstace(mContext).show("操作失败，请重试~");
                        }
                        // Closes the dialog whatever the outcome.
                        ScreenUserDialog.this.dismiss();
                    }
                }.defultStyle(), activity.getRequestApi().AddUserScreenUser(indexInfo.getCid(), activity.getCid()));
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }


    /**
     * The boolean is the state after the toggle: true means the user is now blocked.
     */
    public interface OnConfirmclickListener {
        void onConfirmClick(boolean isScreenUser);
    }
}
