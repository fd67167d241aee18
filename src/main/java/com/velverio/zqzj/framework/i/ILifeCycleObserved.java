/*
 * Lets observers of lifecycle callbacks be added or removed.
 */
package com.velverio.zqzj.framework.i;

/**
 * 生命周期
 */
public interface ILifeCycleObserved {

    void registerObserve(ILifeCycleObserve observe);

    void unRegisterObserve(ILifeCycleObserve observe);

}
