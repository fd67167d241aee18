/*
 * Base activity that sets the content view from getLayoutId() and then calls initView,
 * initListener and initData, in that order. All three are empty by default, so subclasses override
 * only what they need. It also offers one reusable centered toast.
 */
package com.velverio.zqzj.module.mycenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.widget.Toast;

import com.velverio.zqzj.framework.imp.activity.BaseActivity;

public abstract class NewBaseActivity extends BaseActivity{

    public Toast toast;
    public Context context;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(getLayoutId());

        // Set before the three hooks run so that they can already use context.
        context = this;

        initView();
        initListener();
        initData();

    }

    protected abstract int getLayoutId();

    public void initView() {
    }

    public void initListener() {

    }

    public void initData() {

    }

    /**
     * Shows a centered long toast, reusing the same instance.
     */
    @SuppressLint("ShowToast")
    public void showToast(String text) {
        if (toast == null) {
            // Built from the application context on first use. Later calls only swap its text, so
            // a new message replaces the shown one instead of queueing another toast.
            toast = Toast.makeText(getApplicationContext(), text, Toast.LENGTH_LONG);
        } else {
            toast.setText(text);
        }
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


}
