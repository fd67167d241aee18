/*
 * Base RxJava subscriber for parsed network responses. Subclasses implement onRequestNext and may
 * override onRequestCompleted and onRequestError, while the final onNext, onCompleted and onError
 * do shared work around those hooks. Bit flags in mFlag decide whether a progress dialog appears
 * when the subscription starts and whether errors are toasted. The dialog is dismissed on
 * completion or on error. Before handing a response on, onNext stores a changed user token, and
 * flags that show UI need the Context to be set before they are.
 */
package com.velverio.zqzj.net.uitl;

import android.content.Context;
import android.text.TextUtils;

import com.calrinex.library.util.LogUtil;
import com.velverio.zqzj.framework.i.IRequestManager;
import com.velverio.zqzj.net.exception.MsgException;
import com.velverio.zqzj.net.request.JointRequest;
import com.velverio.zqzj.net.request.ParserResponse;
import com.velverio.zqzj.util.TokenUtil;
import com.velverio.zqzj.view.dialog.ProgressDelayDialog;
import com.velverio.zqzj.view.dialog.ProgressDialog;
import com.velverio.zqzj.view.dialog.base.BaseDialog;

import java.text.MessageFormat;

import rx.Subscriber;

/**
 * 网络请求结果后续处理接口
 */
public abstract class UnifyResponse extends Subscriber<ParserResponse> implements RequestManagerUtil.OnRequestStart {
    /**
     * The public flags are bits 2, 4, 8 and 16; value 1 is taken by the private FLAG_OUT_LOGIN.
     */
    public final static int FLAG_SHOW_PROGRESS_DELAY_DIALOG = 1 << 1;
    public final static int FLAG_SHOW_PROGRESS_DIALOG = 1 << 2;
    public final static int FLAG_SHOW_ERROR_MSG = 1 << 3;
    public static final int FLAG_INHIBITION_FORCED_OFFLINE_CHECK = 1 << 4;
    private static final int FLAG_OUT_LOGIN = 1;
    /**
     * These are the flags that touch UI; setFlag rejects any of them while mContext is null.
     */
    final static int FLAG_CONTEXT_NEED = FLAG_SHOW_ERROR_MSG | FLAG_SHOW_PROGRESS_DELAY_DIALOG | FLAG_SHOW_PROGRESS_DIALOG;
    /**
     * Assigned only in onStart and dismissed in onCompleted or onError.
     */
    BaseDialog mProgressDialog;
    Context mContext;
    int mFlag;

    public UnifyResponse() {
    }

    public UnifyResponse(Context context) {
        this.mContext = context;
    }

    public UnifyResponse(Context context, int flag) {
        this.mContext = context;
        setFlag(flag);
    }

    /**
     * Sets 2 | 8 = 10, which means a delayed progress dialog plus an error toast; it needs a
     * Context, or setFlag throws.
     */
    public UnifyResponse defultStyle() {
        setFlag(FLAG_SHOW_PROGRESS_DELAY_DIALOG | FLAG_SHOW_ERROR_MSG);
        return this;
    }

    @Override
    public void onStart(JointRequest jointRequest) {
        cacheConfig(jointRequest);
    }

    @Override
    public void onStart() {
        super.onStart();
        // If both dialog flags are set, the second check replaces the plain dialog with the
        // delayed one, so only the delayed dialog is shown.
        if ((mFlag & FLAG_SHOW_PROGRESS_DIALOG) != 0) {
            mProgressDialog = new ProgressDialog(mContext);
            mProgressDialog.setInterceptBackKey(true);
        }
        if ((mFlag & FLAG_SHOW_PROGRESS_DELAY_DIALOG) != 0) {
            mProgressDialog = new ProgressDelayDialog(mContext);
        }
        if (mProgressDialog != null) {
            mProgressDialog.show();
        }
    }

    public Context getContext() {
        return mContext;
    }

    @Deprecated
    @Override
    public final void onCompleted() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
        // A context that tracks subscriptions drops this one once it completes.
        if (getContext() instanceof IRequestManager) {
            ((IRequestManager) getContext()).removeSubscription(this);
        }

        onRequestCompleted();
    }

    protected abstract void onRequestNext(ParserResponse response);

    protected void onRequestCompleted() {

    }

    @Deprecated
    @Override
    public final void onError(Throwable e) {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
        // The subclass hook runs before the forced-offline check, so it is called even when the
        // toast is suppressed.
        onRequestError(e);
        if (isForcedOffline()) return;
        if ((mFlag & FLAG_SHOW_ERROR_MSG) != 0) {
            //网络异常错误提示
            NetExceptionToast.getInstance(mContext).handle(e);
        }
    }

    protected void onRequestError(Throwable e) {

    }

    @Deprecated
    @Override
    public final void onNext(ParserResponse response) {
        // The token is synced only when the response carries a Context and a token; a token that
        // differs overwrites the stored one before the subclass sees the response.
        if (response.getContext() != null) {
            TokenUtil tokenUtil = TokenUtil.getInstace(response.getContext());
            if (!response.isNullToken()) {
                if (!TextUtils.equals(response.getUserToken(), tokenUtil.getToken())) {
                    LogUtil.getLogger().e("-------------->返回最新更新token");
                    LogUtil.getLogger().e("-------------->本地之前更新token");
                    tokenUtil.setToken(response.getUserToken());
                }
            }
        }
        onRequestNext(response);
    }


    /**
     * 暂时只支持后置的缓存标识
     */
    void cacheConfig(JointRequest jointRequest) {
        if (jointRequest.hasNex()) {
            cacheConfig(jointRequest.next());
        }
    }


    /**
     * 设置标识位
     */
    public UnifyResponse setFlag(int flag) {
        // Any UI flag without a Context throws MsgException; otherwise the bits are OR-ed in and
        // never cleared, so repeated calls accumulate.
        if ((flag & FLAG_CONTEXT_NEED) != 0) {
            if (mContext == null) {
                throw new MsgException(MessageFormat.format("设置标记中包含,必须持有Context的标记,但是Context未被持有!", flag));
            }
        }
        mFlag = mFlag | flag;
        return this;
    }

    /**
     * True when bit 1 is set in mFlag; onError then skips the error toast.
     */
    public boolean isForcedOffline() {
        return (mFlag & FLAG_OUT_LOGIN) != 0;
    }
}
