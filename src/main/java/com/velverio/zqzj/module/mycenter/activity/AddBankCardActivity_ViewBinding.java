/*
 * Fills AddBankCardActivity's view fields by ID. The one-argument constructor searches the
 * activity's window decor view, and the two-argument one searches any root passed in. Every lookup
 * requires the view to exist with the stated type. unbind sets the fields back to null and may run
 * only once per binding object.
 */
package com.velverio.zqzj.module.mycenter.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velverio.zqzj.R;
import com.velverio.zqzj.view.TitleView;

public class AddBankCardActivity_ViewBinding implements Unbinder {
  private AddBankCardActivity target;

  @UiThread
  public AddBankCardActivity_ViewBinding(AddBankCardActivity target) {
    // Searching the decor view means the activity's content view must already be set when this
    // binding is created.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddBankCardActivity_ViewBinding(AddBankCardActivity target, View source) {
    this.target = target;

    // If the ID is missing or the view has another type, this throws, and the quoted field name
    // appears in the message.
    target.tv_tltle = Utils.findRequiredViewAsType(source, R.id.tv_tltle, "field 'tv_tltle'", TitleView.class);
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.et_card_num = Utils.findRequiredViewAsType(source, R.id.et_card_num, "field 'et_card_num'", EditText.class);
    target.tv_bank = Utils.findRequiredViewAsType(source, R.id.tv_bank, "field 'tv_bank'", TextView.class);
    target.tv_done = Utils.findRequiredViewAsType(source, R.id.tv_done, "field 'tv_done'", TextView.class);
    target.iv_clear = Utils.findRequiredViewAsType(source, R.id.iv_clear, "field 'iv_clear'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddBankCardActivity target = this.target;
    // A second unbind call fails here, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so the binding no longer points at the activity even
    // while the fields are being reset.
    this.target = null;

    target.tv_tltle = null;
    target.et_name = null;
    target.et_card_num = null;
    target.tv_bank = null;
    target.tv_done = null;
    target.iv_clear = null;
  }
}
