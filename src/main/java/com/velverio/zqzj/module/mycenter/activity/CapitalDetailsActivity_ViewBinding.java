/*
 * Fills CapitalDetailsActivity's title, event radio group and view pager fields by ID. The views
 * come from the given root, or from the window's decor view when none is given. unbind sets all
 * three back to null and can run only once.
 */
package com.velverio.zqzj.module.mycenter.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velverio.zqzj.R;
import com.velverio.zqzj.module.newhome.view.NoScrollViewPager;
import com.velverio.zqzj.view.TitleView;

public class CapitalDetailsActivity_ViewBinding implements Unbinder {
  private CapitalDetailsActivity target;

  @UiThread
  public CapitalDetailsActivity_ViewBinding(CapitalDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CapitalDetailsActivity_ViewBinding(CapitalDetailsActivity target, View source) {
    this.target = target;

    target.tv_tltle = Utils.findRequiredViewAsType(source, R.id.tv_tltle, "field 'tv_tltle'", TitleView.class);
    target.rg_events = Utils.findRequiredViewAsType(source, R.id.rg_events, "field 'rg_events'", RadioGroup.class);
    // The view pager must be a NoScrollViewPager, the exact type named here, or the lookup throws.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", NoScrollViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CapitalDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target marks this binding as spent; a later unbind throws instead of touching the
    // activity again.
    this.target = null;

    target.tv_tltle = null;
    target.rg_events = null;
    target.mViewPager = null;
  }
}
