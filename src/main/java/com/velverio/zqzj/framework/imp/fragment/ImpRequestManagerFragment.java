/*
 * Network request support for fragments: onAttach builds a request manager from the attach
 * context. Each IRequestManager method forwards its arguments and result to that manager
 * unchanged.
 */
package com.velverio.zqzj.framework.imp.fragment;

import android.content.Context;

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
public class ImpRequestManagerFragment extends ImpLifeCycleObservedFragment implements IRequestManager {

    /**
     * Null until the first onAttach, so requests made earlier would throw a NullPointerException.
     */
    IRequestManager mUtilNetManager;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Each attach replaces the manager with a new one, so subscriptions added to the previous
        // instance can no longer be reached through this fragment.
        this.mUtilNetManager = RequestManagerUtil.newInstance(context);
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
