/*
 * An Android service that acts as a request manager by handing every IRequestManager call to a
 * helper built from itself in onCreate. Adding, removing and clearing subscriptions, starting
 * requests and getting the API object all go through that one helper. The service gives binding
 * clients no interface.
 */
package com.velverio.zqzj.framework.imp.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.velverio.zqzj.framework.i.IRequestManager;
import com.velverio.zqzj.net.api.ApiService;
import com.velverio.zqzj.net.request.JointRequest;
import com.velverio.zqzj.net.request.ParserResponse;
import com.velverio.zqzj.net.uitl.RequestManagerUtil;

import rx.Subscriber;
import rx.Subscription;

/**
 * 基础服务类
 */

public class BaseService extends Service implements IRequestManager{

    IRequestManager mUtilNetManager;

    @Override
    public void onCreate() {
        super.onCreate();
        // This must run before any request or subscription method is used; until then
        // mUtilNetManager is null and each delegating method would throw NullPointerException.
        mUtilNetManager = RequestManagerUtil.newInstance(this);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means a client that binds receives no IBinder to call.
        return null;
    }

    @Override
    public Subscription addSubscription(Subscription subscription) {
        return mUtilNetManager.addSubscription(subscription);
    }

    @Override
    public Subscription removeSubscription(Subscription s) {
        return mUtilNetManager.removeSubscription(s);
    }

    @Override
    public void removeAllSubscription() {
        mUtilNetManager.removeAllSubscription();
    }

    @Override
    public Subscription request(Subscriber<ParserResponse> callBack, JointRequest... requests) {
        return mUtilNetManager.request(callBack,requests);
    }

    @Override
    public ApiService getRequestApi() {
        return mUtilNetManager.getRequestApi();
    }

}
