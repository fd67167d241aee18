/*
 * Connects MyWalletDialog's tv_wallet and tv_balance fields to their views for ButterKnife.
 * Construction finds each view by id under a root view and stores it in the matching field. unbind
 * clears the stored target and both fields.
 */
package com.velverio.zqzj.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velverio.zqzj.R;

public class MyWalletDialog_ViewBinding implements Unbinder {
  private MyWalletDialog target;

  @UiThread
  public MyWalletDialog_ViewBinding(MyWalletDialog target) {
    // The root is the dialog's decor view, so this must run after setContentView or the required
    // lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyWalletDialog_ViewBinding(MyWalletDialog target, View source) {
    this.target = target;

    target.tv_wallet = Utils.findRequiredViewAsType(source, R.id.tv_wallet, "field 'tv_wallet'", TextView.class);
    target.tv_balance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tv_balance'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyWalletDialog target = this.target;
    // A second unbind throws because the first already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_wallet = null;
    target.tv_balance = null;
  }
}
