/*
 * Binds ExchangeFragment's five view fields to the views with matching ids under source, each
 * looked up with findRequiredViewAsType against the field's type. unbind nulls those fields and
 * drops the target, so a second call throws IllegalStateException.
 */
package com.velverio.zqzj.module.mycenter.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velverio.zqzj.R;
import com.velverio.zqzj.util.MyGridView;

public class ExchangeFragment_ViewBinding implements Unbinder {
    private ExchangeFragment target;

    @UiThread
    public ExchangeFragment_ViewBinding(ExchangeFragment target, View source) {
        this.target = target;
        // The string argument names the field, so a failed lookup can say which binding broke.
        target.grid_view = Utils.findRequiredViewAsType(source, R.id.grid_view, "field 'grid_view'", MyGridView.class);
        target.ed_num = Utils.findRequiredViewAsType(source, R.id.ed_num, "field 'ed_num'", EditText.class);
        target.tv_number = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tv_number'", TextView.class);
        target.tv_TotalIntegral = Utils.findRequiredViewAsType(source, R.id.tv_TotalIntegral, "field 'tv_TotalIntegral'", TextView.class);
        target.tv_exchange = Utils.findRequiredViewAsType(source, R.id.tv_exchange, "field 'tv_exchange'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ExchangeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before its fields, so any later call fails the check above.
        this.target = null;

        target.grid_view = null;
        target.ed_num = null;
        target.tv_number = null;
        target.tv_TotalIntegral = null;
        target.tv_exchange = null;
    }
}
