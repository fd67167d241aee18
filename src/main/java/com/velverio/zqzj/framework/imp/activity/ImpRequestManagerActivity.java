/*
 * Network request support for activities: onCreate builds one request manager through
 * RequestManagerUtil.newInstance. Each IRequestManager method forwards its arguments and result to
 * that manager unchanged, so subscriptions, requests and the ApiService all come from the same
 * object.
 */
package com.velverio.zqzj.framework.imp.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.velverio.zqzj.framework.i.IRequestManager;
import com.velverio.zqzj.net.api.ApiService;
import com.velverio.zqzj.net.request.JointRequest;
import com.velverio.zqzj.net.request.ParserResponse;
import com.velverio.zqzj.net.uitl.RequestManagerUtil;

import rx.Subscriber;
import rx.Subscription;

/**
 * 可用请求网络数据抽象实现类
 *
 */
public class ImpRequestManagerActivity extends ImpLifeCycleObservedActivity implements IRequestManager {

    /**
     * Null until onCreate runs, so none of the forwarding methods may be called before then.
     */
    IRequestManager mUtilNetManager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // One manager per activity instance, built with this activity as its context.
        this.mUtilNetManager = RequestManagerUtil.newInstance(this);
    }

    @Override
    public Subscription addSubscription(Subscription subscription) {
        return mUtilNetManager.addSubscription(subscription);
    }

    @Override
    public Subscription removeSubscription(Subscription subscription) {
        return mUtilNetManager.removeSubscription(subscription);
    }

    @Override
    public void removeAllSubscription() {
        mUtilNetManager.removeAllSubscription();
    }

    @Override
    public Subscription request(Subscriber<ParserResponse> subscriber, JointRequest... jointRequest) {
        return mUtilNetManager.request(subscriber, jointRequest);
    }

    @Override
    public ApiService getRequestApi() {
        return mUtilNetManager.getRequestApi();
    }
}
