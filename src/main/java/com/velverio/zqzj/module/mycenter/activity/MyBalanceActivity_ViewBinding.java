/*
 * Fills MyBalanceActivity's fifteen view fields by ID: a back image, three money-related texts,
 * three row layouts for card number, user name and bank, and eight texts for card, bank, name,
 * contact and capital-detail entries. The views are searched in a given root or the window's decor
 * view, and each must exist with the declared type. unbind nulls the same fifteen fields once and
 * refuses a second call.
 */
package com.velverio.zqzj.module.mycenter.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velverio.zqzj.R;

public class MyBalanceActivity_ViewBinding implements Unbinder {
  private MyBalanceActivity target;

  @UiThread
  public MyBalanceActivity_ViewBinding(MyBalanceActivity target) {
    // This constructor is for binding straight to the activity; the two-argument form lets a
    // caller choose a narrower root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyBalanceActivity_ViewBinding(MyBalanceActivity target, View source) {
    this.target = target;

    // If any one of these fifteen required lookups fails, construction throws, and the fields
    // after it are never assigned.
    target.iv_backFinish = Utils.findRequiredViewAsType(source, R.id.iv_backFinish, "field 'iv_backFinish'", ImageView.class);
    target.tv_FreezeMoney = Utils.findRequiredViewAsType(source, R.id.tv_FreezeMoney, "field 'tv_FreezeMoney'", TextView.class);
    target.tv_TotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_TotalMoney, "field 'tv_TotalMoney'", TextView.class);
    target.tv_withdrawals = Utils.findRequiredViewAsType(source, R.id.tv_withdrawals, "field 'tv_withdrawals'", TextView.class);
    // The three row containers must be RelativeLayouts in the layout, since the lookups check that
    // exact type or a subclass.
    target.rl_card_num = Utils.findRequiredViewAsType(source, R.id.rl_card_num, "field 'rl_card_num'", RelativeLayout.class);
    target.rl_user_name = Utils.findRequiredViewAsType(source, R.id.rl_user_name, "field 'rl_user_name'", RelativeLayout.class);
    target.rl_bank = Utils.findRequiredViewAsType(source, R.id.rl_bank, "field 'rl_bank'", RelativeLayout.class);
    target.tv_card_num = Utils.findRequiredViewAsType(source, R.id.tv_card_num, "field 'tv_card_num'", TextView.class);
    target.tv_card_bind = Utils.findRequiredViewAsType(source, R.id.tv_card_bind, "field 'tv_card_bind'", TextView.class);
    target.tv_bank_name = Utils.findRequiredViewAsType(source, R.id.tv_bank_name, "field 'tv_bank_name'", TextView.class);
    target.tv_bank_set = Utils.findRequiredViewAsType(source, R.id.tv_bank_set, "field 'tv_bank_set'", TextView.class);
    target.tv_name_bind = Utils.findRequiredViewAsType(source, R.id.tv_name_bind, "field 'tv_name_bind'", TextView.class);
    target.tv_card_name = Utils.findRequiredViewAsType(source, R.id.tv_card_name, "field 'tv_card_name'", TextView.class);
    target.tv_contact_us = Utils.findRequiredViewAsType(source, R.id.tv_contact_us, "field 'tv_contact_us'", TextView.class);
    // The last lookup must succeed too; a partly bound activity is never returned, because the
    // constructor throws first.
    target.tv_capital_details = Utils.findRequiredViewAsType(source, R.id.tv_capital_details, "field 'tv_capital_details'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying the field to a local lets the check and the clearing below work on one value.
    MyBalanceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // From here on this binding holds no activity, and a second unbind ends at the check above.
    this.target = null;

    // The field list mirrors the constructor one for one, so no view stays referenced from the
    // activity after unbind.
    target.iv_backFinish = null;
    target.tv_FreezeMoney = null;
    target.tv_TotalMoney = null;
    target.tv_withdrawals = null;
    target.rl_card_num = null;
    target.rl_user_name = null;
    target.rl_bank = null;
    target.tv_card_num = null;
    target.tv_card_bind = null;
    target.tv_bank_name = null;
    target.tv_bank_set = null;
    target.tv_name_bind = null;
    target.tv_card_name = null;
    target.tv_contact_us = null;
    target.tv_capital_details = null;
  }
}
