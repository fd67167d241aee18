package com.velverio.zqzj.module.mycenter.dialog;

import android.support.v4.app.DialogFragment;

/**
 * The dialog fragment for changing the user's head picture; DismissOnClickListener closes it.
 */
public class ChangeHeaderDialogFragment extends DialogFragment {
}
