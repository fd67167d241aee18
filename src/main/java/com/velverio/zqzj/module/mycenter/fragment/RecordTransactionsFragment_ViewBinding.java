/*
 * Connects RecordTransactionsFragment to its inflated layout. The constructor looks up
 * recyclerView and springView by id and stores them in the fragment's fields, and unbind sets them
 * back to null. A lookup fails if the id is missing or the view has another type.
 */
package com.velverio.zqzj.module.mycenter.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lfp.widget.springview.SpringView;
import com.velverio.zqzj.R;

public class RecordTransactionsFragment_ViewBinding implements Unbinder {
  private RecordTransactionsFragment target;

  @UiThread
  public RecordTransactionsFragment_ViewBinding(RecordTransactionsFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.springView = Utils.findRequiredViewAsType(source, R.id.springView, "field 'springView'", SpringView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordTransactionsFragment target = this.target;
    // Calling unbind twice throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.springView = null;
  }
}
