/*
 * Contract for network access: request runs one or more JointRequests for a Subscriber and returns
 * a Subscription, and subscriptions can be tracked, removed one at a time or removed all together.
 */
package com.velverio.zqzj.framework.i;

import com.velverio.zqzj.net.api.ApiService;
import com.velverio.zqzj.net.request.JointRequest;
import com.velverio.zqzj.net.request.ParserResponse;

import rx.Subscriber;
import rx.Subscription;

/**
 * 抽象请求
 */
public interface IRequestManager {

    Subscription addSubscription(Subscription subscription);

    Subscription removeSubscription(Subscription subscription);

    void removeAllSubscription();

    /**
     * 请求数据,并返回Subscription
     */
    Subscription request(Subscriber<ParserResponse> subscriber, JointRequest... jointRequest);

    ApiService getRequestApi();
}
