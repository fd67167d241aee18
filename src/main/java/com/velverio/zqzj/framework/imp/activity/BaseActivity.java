/*
 * Base activity that ties the inherited login, request and timer behavior to the IAppFramework
 * contract and adds a helper that shows one tagged message dialog. showMsgDialogNew builds its
 * dialog through getDialog and sets the button labels before showing it.
 */
package com.velverio.zqzj.framework.imp.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import cn.finalteam.toolsfinal.StringUtils;

import com.velverio.zqzj.framework.i.IAppFramework;
import com.velverio.zqzj.view.purposeDialog.DialogFragmentDataImp;
import com.velverio.zqzj.view.purposeDialog.PurposeDialogV4;

public class BaseActivity extends TimerActivity implements IAppFramework {
    public Context context;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Holds this activity as a Context; it stays null until onCreate has run.
        context =getContext();
    }

    public void showMsgDialogNew(final String title, final String content, final int type, final String cancelTxt, final String sureTxt, final String OKTxt, final DialogFragmentDataImp dialogFragmentDataImp) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        // An earlier fragment under the same tag is queued for removal in the transaction that is
        // then handed to show.
        Fragment prev = getSupportFragmentManager().findFragmentByTag("dialogFragment");
        if (prev != null) {
            transaction.remove(prev);
        }

        PurposeDialogV4 newFragment = getDialog(title, content, type, dialogFragmentDataImp);
        newFragment.setCancleTxt(cancelTxt);
        newFragment.setSureTxt(sureTxt);
        newFragment.setOKTxt(OKTxt);
        newFragment.show(transaction, "dialogFragment");
    }

    public PurposeDialogV4 getDialog(String title, String content, int type, DialogFragmentDataImp dialogFragmentDataImp) {
        // A title that StringUtils.isBlank reports as blank falls back to 提示; the literal string
        // null and any other title are passed on unchanged.
        if (StringUtils.isBlank(title)) {
            return PurposeDialogV4.newInstance("提示", content, type, dialogFragmentDataImp);
        } else if ("null".equals(title)) {
            return PurposeDialogV4.newInstance("null", content, type, dialogFragmentDataImp);
        } else {
            return PurposeDialogV4.newInstance(title, content, type, dialogFragmentDataImp);
        }
    }

    public BaseActivity getActivity() {
        return this;
    }

    @Override
    public Context getContext() {
        return this;
    }

}
