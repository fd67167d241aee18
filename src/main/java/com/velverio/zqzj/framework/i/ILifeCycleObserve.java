/*
 * Callbacks an observer receives to restore or save Bundle state and to react to destruction.
 */
package com.velverio.zqzj.framework.i;

import android.os.Bundle;

/**
 * 生命周期
 */
public interface ILifeCycleObserve {

    void onRestoreInstanceState(Bundle savedInstanceState);

    void onSaveInstanceState(Bundle outState);

    void onDestroy();
}
