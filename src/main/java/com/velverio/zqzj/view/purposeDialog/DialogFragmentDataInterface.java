/*
 * Callbacks for the sure, ok and cancel buttons of PurposeDialog.
 */
package com.velverio.zqzj.view.purposeDialog;

public interface DialogFragmentDataInterface {

    void onSure();
    void onOk();
    void onCancle();

}
