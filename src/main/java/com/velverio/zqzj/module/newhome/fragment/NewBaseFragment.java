package com.velverio.zqzj.module.newhome.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.velverio.zqzj.framework.imp.fragment.BaseFragment;

/**
 * Base of the new screens' pages: a page names its layout, finds its views (initView), sets its
 * listeners (initListener) and its starting data (initData), then makes its first load
 * (fetchData).
 */
public abstract class NewBaseFragment extends BaseFragment {

    private Toast toast;

    protected abstract int getLayoutId();

    protected abstract void fetchData();

    protected void initView(View view) {
    }

    protected void initListener() {
    }

    protected void initData() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        initView(view);
        initListener();
        initData();
        fetchData();
        return view;
    }

    /**
     * Shows a centered long toast, reusing the same instance.
     */
    public void showToast(String text) {
        if (toast == null) {
            toast = Toast.makeText(getContext().getApplicationContext(), text, Toast.LENGTH_LONG);
        } else {
            toast.setText(text);
        }
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public void showLog(String text) {
        Log.d(getClass().getSimpleName(), text);
    }
}
