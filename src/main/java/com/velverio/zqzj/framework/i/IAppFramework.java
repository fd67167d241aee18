/*
 * Combines the request, login and lifecycle-observation contracts with access to an Android
 * Context.
 */
package com.velverio.zqzj.framework.i;

import android.content.Context;

public interface IAppFramework extends IRequestManager, ILoginManager, ILifeCycleObserved {


    Context getContext();
}
