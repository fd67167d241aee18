package com.velverio.zqzj.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velverio.zqzj.R;

/**
 * Binds BankListDialog's recyclerView, and clears it on unbind (written by hand in the form of
 * the processor's output, which the first commit does not carry for this dialog).
 */
public class BankListDialog_ViewBinding implements Unbinder {
  private BankListDialog target;

  @UiThread
  public BankListDialog_ViewBinding(BankListDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BankListDialog_ViewBinding(BankListDialog target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BankListDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
