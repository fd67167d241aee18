/*
 * Closes the given ChangeHeaderDialogFragment when the view it is attached to is clicked, and
 * wraps the dismiss in the monitoring agent's click hooks.
 */
package com.velverio.zqzj.module.mycenter.dialog;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class DismissOnClickListener implements View.OnClickListener {

  final ChangeHeaderDialogFragment fragment;

  DismissOnClickListener(ChangeHeaderDialogFragment fragment){
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    // The enter and exit calls bracket the handler body, so exit follows dismiss to keep the pair
    // matched.
    NBSActionInstrumentation.onClickEventEnter(v, this);
    fragment.dismiss();
    NBSActionInstrumentation.onClickEventExit();
  }
}
