/*
 * Fills BankCardActivity's back button, bank icon, bank name and card number fields from views
 * found by ID in the given root or the window's decor view. unbind nulls the same four fields and
 * throws if it is called again.
 */
package com.velverio.zqzj.module.mycenter.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velverio.zqzj.R;

public class BankCardActivity_ViewBinding implements Unbinder {
  private BankCardActivity target;

  @UiThread
  public BankCardActivity_ViewBinding(BankCardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BankCardActivity_ViewBinding(BankCardActivity target, View source) {
    this.target = target;

    // Each lookup must find a view of the stated type, or the constructor throws before the later
    // fields are set.
    target.iv_backFinish = Utils.findRequiredViewAsType(source, R.id.iv_backFinish, "field 'iv_backFinish'", ImageView.class);
    target.iv_bank = Utils.findRequiredViewAsType(source, R.id.iv_bank, "field 'iv_bank'", ImageView.class);
    target.tv_bank_name = Utils.findRequiredViewAsType(source, R.id.tv_bank_name, "field 'tv_bank_name'", TextView.class);
    target.tv_card_num = Utils.findRequiredViewAsType(source, R.id.tv_card_num, "field 'tv_card_num'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BankCardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // After this line a repeat unbind call hits the IllegalStateException above.
    this.target = null;

    target.iv_backFinish = null;
    target.iv_bank = null;
    target.tv_bank_name = null;
    target.tv_card_num = null;
  }
}
