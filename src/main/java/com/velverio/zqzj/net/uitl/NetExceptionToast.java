/*
 * Turns a throwable from a network request into a user-facing toast, with the message chosen by
 * the exception type. I/O failures get connection or timeout messages and status failures show the
 * status code. Message exceptions and anything else show their own message. A single lazily
 * created instance holds the application context, so the toasts do not depend on the screen that
 * raised the error. Cancelled calls and empty messages produce no toast.
 */
package com.velverio.zqzj.net.uitl;

import android.content.Context;
import android.text.TextUtils;

import com.calrinex.library.util.LogUtil;
import com.calrinex.library.util.ToastUtil;
import com.velverio.zqzj.net.exception.MsgException;
import com.velverio.zqzj.net.exception.NetStateException;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.text.MessageFormat;

public class NetExceptionToast {

    static NetExceptionToast mInstace;
    Context mContext;

    private NetExceptionToast(Context context) {
        // The application context is kept rather than the caller's, so the shared instance holds
        // no reference to a screen.
        mContext = context.getApplicationContext();
    }

    public static final NetExceptionToast getInstance(Context context) {
        if (mInstace == null) {
            synchronized (NetExceptionToast.class) {
                if (mInstace == null)
                    mInstace = new NetExceptionToast(context);
            }
        }
        return mInstace;
    }

    /**
     * Any exception raised while reporting is caught here and printed only in debug builds, so
     * handling an error never throws to the caller. A null throwable matches none of the type
     * checks and ends in that catch without a toast.
     */
    public void handle(Throwable e) {
        try {
            if (LogUtil.isDebug()) {
                if (e == null) {
                    LogUtil.getLogger().e("空异常错误");
                } else {
                    LogUtil.getLogger().e(MessageFormat.format("捕获:{0}[{1}]", e.getClass().getName(), e.getMessage()));
                    e.printStackTrace();
                }
            }
            if (e instanceof IOException) {
                IOException((IOException) e);
            } else if (e instanceof NetStateException) {
                NetStateException((NetStateException) e);
            } else if (e instanceof MsgException) {
                MsgException((MsgException) e);
            } else {
                Exception(e);
            }
        } catch (Exception ex) {
            if (LogUtil.isDebug())
                ex.printStackTrace();
        }
    }

    private void IOException(IOException e) {
        // A message of exactly "Canceled" is taken as a call that was cancelled on purpose, so it
        // is only logged.
        if (e != null && e.getMessage()!=null && e.getMessage().equals("Canceled")) {
            LogUtil.getLogger().e("取消了一个请求");
        } else {
            // ConnectException is a subclass of SocketException, so it is tested inside this
            // branch. SocketTimeoutException is not a SocketException, so it reaches its own
            // branch below.
            if (e instanceof SocketException) {

                if (e instanceof ConnectException) {
                    toast("请求服务器失败,请重试");
                } else {
                    LogUtil.getLogger().e("未捕获异常:" + e.toString());
                    toast(e.getMessage());
                }
            } else if (e instanceof SocketTimeoutException) {
                toast("连接超时,请重试");
            } else {
                LogUtil.getLogger().e("未捕获异常:" + e.toString());
                toast(e.getMessage());
            }
        }
    }

    private void NetStateException(NetStateException e) {
        try {
            // The message is parsed as an integer first, so "404" is formatted as the number 404.
            // A non-numeric message makes parseInt throw, and the raw text is shown instead.
            toast(MessageFormat.format("网络异常 [{0}]", Integer.parseInt(e.getMessage())));
        } catch (Exception ex) {
            toast(MessageFormat.format("网络异常 [{0}]", e.getMessage()));
        }
    }

    private void MsgException(MsgException e) {
        toast(e.getMessage());
    }

    private void Exception(Throwable e) {
        toast(e.getMessage());
    }

    private void toast(String e) {
        // Null or empty messages are skipped, so an exception without a message shows nothing.
        if (!TextUtils.isEmpty(e)) {
            ToastUtil.getInstace(mContext).show(e);
        }
    }
}
