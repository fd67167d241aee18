/*
 * Implements each lifecycle callback as an empty method, so subclasses override only the events
 * they need.
 */
package com.velverio.zqzj.framework.util;

import android.os.Bundle;

import com.velverio.zqzj.framework.i.ILifeCycleObserve;

/**
 * 生命周期简单管理
 */
public class SimpleLifeCycleObserve implements ILifeCycleObserve{
    @Override
    public void onDestroy() {

    }

    @Override
    public void onSaveInstanceState(Bundle b) {

    }

    @Override
    public void onRestoreInstanceState(Bundle b) {

    }
}
