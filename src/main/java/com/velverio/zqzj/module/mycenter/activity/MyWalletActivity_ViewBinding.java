/*
 * Fills MyWalletActivity's ten view fields by ID: a back image, a wallet row and icon, a
 * non-scrolling view pager, an event radio group and its exchange button, money and integral
 * totals, a capital-detail text and a top layout. The views are looked up in a given root or the
 * window's decor view, and every lookup is required. unbind resets the same ten fields and can run
 * only once.
 */
package com.velverio.zqzj.module.mycenter.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velverio.zqzj.R;
import com.velverio.zqzj.module.newhome.view.NoScrollViewPager;

public class MyWalletActivity_ViewBinding implements Unbinder {
  private MyWalletActivity target;

  @UiThread
  public MyWalletActivity_ViewBinding(MyWalletActivity target) {
    // The activity's decor view serves as the search root, so the binding must be created after
    // the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyWalletActivity_ViewBinding(MyWalletActivity target, View source) {
    this.target = target;

    target.iv_backFinish = Utils.findRequiredViewAsType(source, R.id.iv_backFinish, "field 'iv_backFinish'", ImageView.class);
    target.ll_wallet = Utils.findRequiredViewAsType(source, R.id.ll_wallet, "field 'll_wallet'", LinearLayout.class);
    target.iv_wallet = Utils.findRequiredViewAsType(source, R.id.iv_wallet, "field 'iv_wallet'", ImageView.class);
    // The pager must be a NoScrollViewPager, and the event group must be a RadioGroup whose
    // exchange button is a RadioButton. A different type makes the lookup throw.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", NoScrollViewPager.class);
    target.rg_events = Utils.findRequiredViewAsType(source, R.id.rg_events, "field 'rg_events'", RadioGroup.class);
    target.rb_exchange = Utils.findRequiredViewAsType(source, R.id.rb_exchange, "field 'rb_exchange'", RadioButton.class);
    target.tv_TotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_TotalMoney, "field 'tv_TotalMoney'", TextView.class);
    target.tv_TotalIntegral = Utils.findRequiredViewAsType(source, R.id.tv_TotalIntegral, "field 'tv_TotalIntegral'", TextView.class);
    target.tv_capital_details = Utils.findRequiredViewAsType(source, R.id.tv_capital_details, "field 'tv_capital_details'", TextView.class);
    // This is the last required lookup. Once it passes, all ten fields are set.
    target.first_relas = Utils.findRequiredViewAsType(source, R.id.first_relas, "field 'first_relas'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyWalletActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this.target first means a repeat unbind throws rather than clearing the activity
    // twice.
    this.target = null;

    // Setting these fields to null drops the activity's references to the views, matching the ten
    // assignments in the constructor.
    target.iv_backFinish = null;
    target.ll_wallet = null;
    target.iv_wallet = null;
    target.mViewPager = null;
    target.rg_events = null;
    target.rb_exchange = null;
    target.tv_TotalMoney = null;
    target.tv_TotalIntegral = null;
    target.tv_capital_details = null;
    target.first_relas = null;
  }
}
