/*
 * Ties a loading dialog to a network response: the dialog is shown when the subscription starts
 * and dismissed when the request completes or fails. Pressing back on the dialog also asks the
 * context to remove this response's subscription when the context implements IRequestManager. On
 * that path the dialog does not wait for the request to finish.
 */
package com.velverio.zqzj.net.uitl;

import android.content.Context;
import android.support.annotation.NonNull;

import com.velverio.zqzj.framework.i.IRequestManager;
import com.velverio.zqzj.view.dialog.LoadingDialog;

public abstract class ClosebleUnifyResponse extends UnifyResponse {

    /**
     * Created by init in both constructors, so onStart, onRequestCompleted and onRequestError can
     * use it without a null check.
     */
    private LoadingDialog mDialog;

    public ClosebleUnifyResponse(@NonNull Context ctx) {
        super(ctx);
        // Without caller text, the dialog shows a fixed loading message.
        init("加载中");
    }

    public ClosebleUnifyResponse(@NonNull Context ctx, String text) {
        super(ctx);
        init(text);
    }

    void init(String text) {
        mDialog = new LoadingDialog(getContext(),text){
            @Override
            public void onClickBackKey() {
                super.onClickBackKey();
                if(ClosebleUnifyResponse.this.getContext() instanceof IRequestManager){
                    IRequestManager manager = (IRequestManager)ClosebleUnifyResponse.this.getContext();
                    manager.removeSubscription(ClosebleUnifyResponse.this);
                }
            }
        };
    }

    public LoadingDialog getmDialog() {
        return mDialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        mDialog.show();
    }

    @Override
    protected void onRequestCompleted() {
        super.onRequestCompleted();
        mDialog.dismiss();
    }

    @Override
    protected void onRequestError(Throwable e) {
        super.onRequestError(e);
        mDialog.dismiss();
    }

    @Override
    public UnifyResponse defultStyle() {
        setFlag(8);
        return this;
    }
}
