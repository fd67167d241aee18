/*
 * Relays fragment lifecycle events to observers kept in a LifeCycleObservedUtil, which also
 * receives the register and unregister calls.
 */
package com.velverio.zqzj.framework.imp.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.velverio.zqzj.framework.i.ILifeCycleObserve;
import com.velverio.zqzj.framework.i.ILifeCycleObserved;
import com.velverio.zqzj.framework.util.LifeCycleObservedUtil;

/**
 * 实现生命周期关联
 *
 */
public class ImpLifeCycleObservedFragment extends RelationFragment implements ILifeCycleObserved {

    LifeCycleObservedUtil mLifeCycleObservedUtil = new LifeCycleObservedUtil();

    @Override
    public void registerObserve(ILifeCycleObserve observe) {
        mLifeCycleObservedUtil.registerObserve(observe);
    }

    @Override
    public void unRegisterObserve(ILifeCycleObserve observe) {
        mLifeCycleObservedUtil.unRegisterObserve(observe);
    }

    @Override
    public void onDestroy() {
        // Observers hear of destruction before the fragment's own teardown runs.
        mLifeCycleObservedUtil.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Observers write into the same Bundle the system passed in.
        mLifeCycleObservedUtil.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // State is restored here rather than in onCreate; savedInstanceState is null on a first
        // start, and that null is passed on unchanged.
        mLifeCycleObservedUtil.onRestoreInstanceState(savedInstanceState);
    }
}
