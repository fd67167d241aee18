package com.velverio.zqzj.module.newhome.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calrinex.library.util.LogUtil;
import com.calrinex.library.util.ToastUtil;
import com.velverio.zqzj.framework.imp.fragment.BaseFragment;

/**
 * Base of the new-style fragments: the layout of getLayoutId, then initView, initListener,
 * initData and fetchData, in that order, when the view is made.
 */
public abstract class NewBaseFragment extends BaseFragment {

    protected abstract int getLayoutId();

    protected void initView(View view) {
    }

    protected void initListener() {
    }

    protected void initData() {
    }

    protected abstract void fetchData();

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

    public void showToast(String msg) {
        ToastUtil.getInstace(getContext()).show(msg);
    }

    public void showLog(String msg) {
        LogUtil.getLogger().i(msg);
    }
}
