/*
 * Adds no behavior of its own; its onCreate only defers to the request-manager activity it
 * extends.
 */
package com.velverio.zqzj.framework.imp.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

public class StatusBarUtilActivity extends ImpRequestManagerActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
