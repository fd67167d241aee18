/*
 * Fills BalanceWithdrawalActivity's card-info, withdrawal and done text fields from the activity's
 * views by ID, each of which must exist and be a TextView. unbind releases them again and may be
 * called only once.
 */
package com.velverio.zqzj.module.mycenter.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velverio.zqzj.R;

public class BalanceWithdrawalActivity_ViewBinding implements Unbinder {
  private BalanceWithdrawalActivity target;

  @UiThread
  public BalanceWithdrawalActivity_ViewBinding(BalanceWithdrawalActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BalanceWithdrawalActivity_ViewBinding(BalanceWithdrawalActivity target, View source) {
    this.target = target;

    // All three lookups are required, so a layout without one of these IDs makes construction
    // throw.
    target.tv_card_info = Utils.findRequiredViewAsType(source, R.id.tv_card_info, "field 'tv_card_info'", TextView.class);
    target.tv_cashwithdrawal = Utils.findRequiredViewAsType(source, R.id.tv_cashwithdrawal, "field 'tv_cashwithdrawal'", TextView.class);
    target.tv_done = Utils.findRequiredViewAsType(source, R.id.tv_done, "field 'tv_done'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BalanceWithdrawalActivity target = this.target;
    // The local copy lets the method clear this.target and still reach the activity's fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_card_info = null;
    target.tv_cashwithdrawal = null;
    target.tv_done = null;
  }
}
