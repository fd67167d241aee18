/*
 * Startup hook whose init stores null as the host-service name through NetConfig.
 */
package com.velverio.zqzj.config;

import android.content.Context;

public class UnifiedFramework {
    //框架 “全局变量”可以在这里进行设置
    public static final void init(Context context){
        NetConfig.setHostService(context, null);
    }
}
