/*
 * No-op callbacks for PurposeDialog's buttons; Serializable so instances can travel in the
 * fragment's argument Bundle.
 */
package com.velverio.zqzj.view.purposeDialog;

import java.io.Serializable;

public class DialogFragmentDataImp implements DialogFragmentDataInterface, Serializable {

    @Override
    public void onSure() {

    }

    @Override
    public void onOk() {

    }

    @Override
    public void onCancle() {

    }
}
