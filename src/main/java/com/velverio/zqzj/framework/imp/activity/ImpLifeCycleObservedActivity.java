/*
 * Lets other objects tie themselves to this activity's life cycle: they register through
 * ILifeCycleObserved, and LifeCycleObservedUtil passes them the destroy, save and restore events.
 */
package com.velverio.zqzj.framework.imp.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.velverio.zqzj.framework.i.ILifeCycleObserve;
import com.velverio.zqzj.framework.i.ILifeCycleObserved;
import com.velverio.zqzj.framework.util.LifeCycleObservedUtil;

/**
 * 实现生命周期关联
 */
public class ImpLifeCycleObservedActivity extends AppCompatActivity implements ILifeCycleObserved {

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
    protected void onDestroy() {
        // Observers hear the destroy before the activity's own teardown runs.
        mLifeCycleObservedUtil.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The super call comes first, so the Bundle already holds the views' state when observers
        // add theirs; restore likewise lets the activity restore first.
        super.onSaveInstanceState(outState);
        mLifeCycleObservedUtil.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        mLifeCycleObservedUtil.onRestoreInstanceState(savedInstanceState);
    }
}
