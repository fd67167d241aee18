/*
 * Dialog that asks the user to confirm lifting the block on the user described by a
 * ScreenUserBean. onCreate inflates the layout, binds the views, fills in the texts and then wires
 * the buttons. Cancel only dismisses. Confirm sends AddUserScreenUser through the host
 * BaseActivity with the bean's Cid and the activity's Cid. On success it notifies the listener and
 * shows a toast; on failure it shows a retry toast. The dialog closes in both cases.
 */
package com.velverio.zqzj.module.mycenter.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calrinex.library.util.ToastUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.velverio.zqzj.R;
import com.velverio.zqzj.framework.imp.activity.BaseActivity;
import com.velverio.zqzj.module.mycenter.model.ScreenUserBean;
import com.velverio.zqzj.net.request.ParserResponse;
import com.velverio.zqzj.net.uitl.UnifyResponse;

public class RelieveScreenUserDialog extends Dialog {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.iv_cancel)
    ImageView iv_cancel;
    @BindView(R.id.tv_comfirm)
    TextView tv_comfirm;



    /**
     * Called only after the server reports success, so it must be set before the user confirms.
     */
    private OnConfirmclickListener onConfirmOnclickListener;

    private ScreenUserBean screenUserBean;

    /**
     * Kept so the confirm handler can cast it to BaseActivity and show toasts with it.
     */
    private Context mContext;


    public void setConfirmOnclickListener(OnConfirmclickListener confirmOnclickListener) {
        onConfirmOnclickListener = confirmOnclickListener;
    }

    public RelieveScreenUserDialog(Context context, ScreenUserBean screenUserBean) {
        super(context);
        mContext = context;
        this.screenUserBean = screenUserBean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_screenuser);
        // Binding must follow setContentView, because the binder looks the views up in the window
        // and throws if a required one is absent.
        ButterKnife.bind(this);
        // Replaces the default dialog window background with a transparent one, so only the
        // layout's own drawing shows.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        initViews();
        setOnClick();
    }

    private void initViews() {
        SpannableString str = new SpannableString("你将解除对" + screenUserBean.DisplayName + "的屏蔽，" + "解除屏蔽后你将会收到该用户的消息帖子回复");
        // The prefix "你将解除对" is 5 characters, so the name starts at index 5. For a 3-character
        // name the span covers 5 to 8 and colours only the name. DisplayName must be non-null.
        str.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.blue)), 5, 5 + screenUserBean.DisplayName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_title.setText("解除屏蔽");
        tv_content.setText(str);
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
                // The dialog must be built with a BaseActivity context, or this cast throws
                // ClassCastException.
                final BaseActivity activity = (BaseActivity) mContext;
                activity.request(new UnifyResponse(mContext) {
                    @Override
                    protected void onRequestNext(ParserResponse parserResponse) {
                        if (parserResponse.isSuccessful()) {
                            onConfirmOnclickListener.onConfirmClick();
                            ToastUtil.getInstace(mContext).show("解除屏蔽该用户成功！");
                        } else {
                            ToastUtil.getInstace(mContext).show("操作失败，请重试~");
                        }
                        // Runs on success and on failure alike, so the dialog never stays open
                        // after a response.
                        RelieveScreenUserDialog.this.dismiss();
                    }
                }.defultStyle(), activity.getRequestApi().AddUserScreenUser(screenUserBean.Cid, activity.getCid()));
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }


    /**
     * Invoked with no arguments once the unblock succeeds, so the caller can refresh its list.
     */
    public interface OnConfirmclickListener {
        void onConfirmClick();
    }
}
