/*
 * Fills CashWithdrawalActivity's ten view fields by ID: the title, the bank-card row with its
 * icon, name and number, the clear icon, the amount input, the withdraw-all text, the balance and
 * the done button. The one-argument constructor searches the window's decor view, and the other
 * searches a caller-supplied root. unbind nulls exactly the same ten fields and works once per
 * binding.
 */
package com.velverio.zqzj.module.mycenter.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velverio.zqzj.R;
import com.velverio.zqzj.view.TitleView;

public class CashWithdrawalActivity_ViewBinding implements Unbinder {
  private CashWithdrawalActivity target;

  @UiThread
  public CashWithdrawalActivity_ViewBinding(CashWithdrawalActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CashWithdrawalActivity_ViewBinding(CashWithdrawalActivity target, View source) {
    // target is stored first so that unbind can reach the activity later.
    this.target = target;

    // The lookups run in order, and each must succeed. If one ID is missing, the fields before it
    // are already set and the rest stay untouched when the exception is thrown.
    target.tv_tltle = Utils.findRequiredViewAsType(source, R.id.tv_tltle, "field 'tv_tltle'", TitleView.class);
    target.rl_bank_card_info = Utils.findRequiredViewAsType(source, R.id.rl_bank_card_info, "field 'rl_bank_card_info'", RelativeLayout.class);
    target.iv_bank = Utils.findRequiredViewAsType(source, R.id.iv_bank, "field 'iv_bank'", ImageView.class);
    target.tv_bank_name = Utils.findRequiredViewAsType(source, R.id.tv_bank_name, "field 'tv_bank_name'", TextView.class);
    target.tv_card_num = Utils.findRequiredViewAsType(source, R.id.tv_card_num, "field 'tv_card_num'", TextView.class);
    target.iv_clear = Utils.findRequiredViewAsType(source, R.id.iv_clear, "field 'iv_clear'", ImageView.class);
    // The amount input is an EditText, so the layout must use that type or a subclass of it for
    // ed_num.
    target.ed_num = Utils.findRequiredViewAsType(source, R.id.ed_num, "field 'ed_num'", EditText.class);
    target.tv_all_withdrawals = Utils.findRequiredViewAsType(source, R.id.tv_all_withdrawals, "field 'tv_all_withdrawals'", TextView.class);
    target.tv_balance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tv_balance'", TextView.class);
    target.tv_done = Utils.findRequiredViewAsType(source, R.id.tv_done, "field 'tv_done'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CashWithdrawalActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Because this.target is cleared, the binding keeps no reference to the activity after unbind.
    this.target = null;

    // Every field set in the constructor is reset here, so the activity keeps no view after
    // unbind. A field added above needs a matching null here.
    target.tv_tltle = null;
    target.rl_bank_card_info = null;
    target.iv_bank = null;
    target.tv_bank_name = null;
    target.tv_card_num = null;
    target.iv_clear = null;
    target.ed_num = null;
    target.tv_all_withdrawals = null;
    target.tv_balance = null;
    target.tv_done = null;
  }
}
