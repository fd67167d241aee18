/*
 * Passes onDestroy, onSaveInstanceState and onRestoreInstanceState to every registered observer,
 * in the order they were registered. It is also an observer itself, so one instance can be
 * registered with another and pass events down a chain. Registering, unregistering and each
 * dispatch loop all lock on this instance.
 */
package com.velverio.zqzj.framework.util;

import android.os.Bundle;

import com.velverio.zqzj.framework.i.ILifeCycleObserve;
import com.velverio.zqzj.framework.i.ILifeCycleObserved;

import java.util.LinkedList;

/**
 * 生命周期监测回调
 */

public class LifeCycleObservedUtil implements ILifeCycleObserved,ILifeCycleObserve{

    /**
     * LinkedList accepts the same observer twice; a duplicate is notified twice, and remove drops
     * only its first occurrence.
     */
    LinkedList<ILifeCycleObserve> mObserves = new LinkedList<>();

    @Override
    public void registerObserve(ILifeCycleObserve observe) {
        synchronized (this) {
            mObserves.add(observe);
        }
    }

    @Override
    public void unRegisterObserve(ILifeCycleObserve observe) {
        synchronized (this) {
            mObserves.remove(observe);
        }
    }

    @Override
    public void onDestroy() {
        //没有数据直接跳过
        if (mObserves.isEmpty()) {
            return;
        }
        synchronized (this) {
            for (ILifeCycleObserve o:mObserves) {
                o.onDestroy();
            }
            // Clearing after notifying means each observer receives onDestroy at most once, and
            // anything registered afterwards starts from an empty list.
            mObserves.clear();

        }
    }

    @Override
    public void onSaveInstanceState(Bundle b) {
        //没有数据直接跳过
        if (mObserves.isEmpty()) {
            return;
        }
        synchronized (this) {
            for (ILifeCycleObserve o:mObserves) {
                o.onSaveInstanceState(b);
            }
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle b) {
        //没有数据直接跳过
        if (mObserves.isEmpty()) {
            return;
        }
        synchronized (this) {
            for (ILifeCycleObserve o:mObserves) {
                o.onRestoreInstanceState(b);
            }
        }
    }


}
