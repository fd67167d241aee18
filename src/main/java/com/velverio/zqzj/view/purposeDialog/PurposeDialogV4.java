/*
 * Builds a confirmation dialog whose title, content, button style and callback travel in the
 * fragment arguments set by newInstance. onCreateDialog inflates dialog_purpose, restores the
 * button labels, fills in the texts, shows or hides buttons and dividers according to the style,
 * and wires each button to its callback and then to dismiss. onStart runs after the dialog is
 * created. It sets the window to 65% of the screen width with a transparent background and makes
 * the dialog non-cancelable. The label fields are set by the setters and carried across recreation
 * through onSaveInstanceState.
 */
package com.velverio.zqzj.view.purposeDialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.finalteam.toolsfinal.StringUtils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.velverio.zqzj.R;

/**
 * PurposeDialog on the support library's DialogFragment (for FragmentActivity screens such as
 * BaseActivity). Title, content, style and callback live in the arguments, while button labels are
 * held in fields set through the setters and kept in the saved state.
 */
public class PurposeDialogV4 extends DialogFragment {
    /**
     * These values are matched in onCreateDialog's switch; any other style leaves the inflated
     * layout's visibility untouched.
     */
    public static final int STYLE_ONE = 101;
    public static final int STYLE_TWO = 102;
    public static final int STYLE_THREE = 103;
    public static final int STYLE_FOUR = 104;
    public static final int STYLE_FIVE = 105;

    private TextView tv_title, tv_content;

    /**
     * Each label stays null until its setter runs, and a null label shows the default text.
     */
    private String mCancelTitle;
    private String mSureTitle;
    private String mOkTitle;

    private Button btn_cancel, btn_sure, btn_ok;

    private View view_vertical, view_horizontal;//垂直分割线，水平分割线

    private LinearLayout ly_content,
            ly_horizontal_btn,//水平按钮布局
            ly_vertical_btn;//垂直按钮布局

    /**
     * Read back from the arguments in every onCreateDialog; when null, the buttons only dismiss.
     */
    private DialogFragmentDataImp dialogFragmentDataImp;

    public static PurposeDialogV4 newInstance(String title, String content, int style, DialogFragmentDataImp dialogFragmentDataImp) {
        PurposeDialogV4 fragment = new PurposeDialogV4();
        Bundle argument = new Bundle();
        argument.putString("title", title);
        argument.putString("content", content);
        argument.putInt("style", style);
        // The callback is stored with the other arguments so it is available again when the dialog
        // is recreated.
        argument.putSerializable("dataImp", dialogFragmentDataImp);
        fragment.setArguments(argument);
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            // For example, a screen 1080 px wide gives a dialog 702 px wide; the height follows
            // the content.
            int mWidth = (int) (dm.widthPixels * 0.65);

            dialog.getWindow().setLayout(mWidth,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            // With both flags false, neither an outside tap nor the back key closes the dialog, so
            // only the three buttons dismiss it.
            getDialog().setCanceledOnTouchOutside(false);
            getDialog().setCancelable(false);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        View mView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_purpose, null);

        // The saved state is non-null only when the dialog is recreated; it restores the labels
        // written by onSaveInstanceState.
        if (savedInstanceState != null) {
            mCancelTitle = savedInstanceState.getString("mCancelTitle");
            mSureTitle = savedInstanceState.getString("mSureTitle");
            mOkTitle = savedInstanceState.getString("mOkTitle");
        }

        tv_title = (TextView) mView.findViewById(R.id.tv_title);
        tv_content = (TextView) mView.findViewById(R.id.tv_content);
        ly_content = (LinearLayout) mView.findViewById(R.id.ly_content);
        ly_horizontal_btn = (LinearLayout) mView.findViewById(R.id.ly_horizontal_btn);
        ly_vertical_btn = (LinearLayout) mView.findViewById(R.id.ly_vertical_btn);
        btn_cancel = (Button) mView.findViewById(R.id.btn_cancel);
        btn_sure = (Button) mView.findViewById(R.id.btn_sure);
        btn_ok = (Button) mView.findViewById(R.id.btn_ok);
        view_vertical = mView.findViewById(R.id.view_vertical);
        view_horizontal = mView.findViewById(R.id.view_horizontal);

        int style = getArguments().getInt("style");
        String title = getArguments().getString("title");
        String content = getArguments().getString("content");
        dialogFragmentDataImp = (DialogFragmentDataImp) getArguments().getSerializable("dataImp");

        // Blank content leaves the layout's own text. Content containing "font" is parsed as HTML,
        // so "<font color='red'>5</font>" shows a red 5.
        if (!StringUtils.isBlank(content)) {
            if (content.contains("font")) {
                tv_content.setText(Html.fromHtml(content));
            } else {
                tv_content.setText(content);
            }
        }

        // A null title shows "提示", while the literal string "null" gives an empty title; any other
        // value is shown as given.
        tv_title.setText(title == null ? "提示" : "null".equals(title) ? "" : title);

        // Labels come from the setters, which must run before the dialog is created; otherwise
        // the default labels are shown.
        btn_cancel.setText(mCancelTitle == null ? "取消" : mCancelTitle);
        btn_sure.setText(mSureTitle == null ? "确定" : mSureTitle);
        btn_ok.setText(mOkTitle == null ? "确定" : mOkTitle);

        // STYLE_ONE shows cancel and sure; STYLE_TWO shows the single ok button without the
        // vertical divider; STYLE_THREE hides the content; STYLE_FOUR hides the title; STYLE_FIVE
        // shows the ok button alone with no title and centred content.
        switch (style) {
            case STYLE_ONE:
                btn_ok.setVisibility(View.GONE);
                btn_sure.setVisibility(View.VISIBLE);
                btn_cancel.setVisibility(View.VISIBLE);
                break;
            case STYLE_TWO:
                btn_ok.setVisibility(View.VISIBLE);
                btn_sure.setVisibility(View.GONE);
                btn_cancel.setVisibility(View.GONE);
                view_vertical.setVisibility(View.GONE);
                break;
            case STYLE_THREE:
                ly_content.setVisibility(View.GONE);
                break;
            case STYLE_FOUR:
                tv_title.setVisibility(View.GONE);
                break;
            case STYLE_FIVE:
                btn_ok.setVisibility(View.VISIBLE);
                tv_title.setVisibility(View.GONE);
                btn_sure.setVisibility(View.GONE);
                btn_cancel.setVisibility(View.GONE);
                view_vertical.setVisibility(View.GONE);
                tv_content.setGravity(Gravity.CENTER);
                break;
            default:
                break;
        }

        // Each listener runs its callback before dismiss, so the callback sees the dialog still
        // attached; the instrumentation calls bracket the click.
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                if (dialogFragmentDataImp != null) {
                    dialogFragmentDataImp.onSure();
                }
                dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                if (dialogFragmentDataImp != null) {
                    dialogFragmentDataImp.onOk();
                }
                dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                if (dialogFragmentDataImp != null) {
                    dialogFragmentDataImp.onCancle();
                }
                dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // A bare AlertDialog holds the custom view; its size and background are set later in
        // onStart.
        Dialog dialog = new AlertDialog.Builder(getActivity()).setView(mView).create();

        return dialog;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The labels are not part of the arguments, so without these entries a recreated dialog
        // would fall back to the default labels.
        outState.putString("mCancelTitle", mCancelTitle);
        outState.putString("mSureTitle", mSureTitle);
        outState.putString("mOkTitle", mOkTitle);
    }

    /**
     * A null or empty input stores the default label rather than null; setSureTxt and setOKTxt
     * follow the same rule with "确定".
     */
    public void setCancleTxt(String cancle) {
        if (!StringUtils.isEmpty(cancle)) {
            mCancelTitle = cancle;
        } else {
            mCancelTitle = "取消";
        }
    }

    public void setSureTxt(String sure) {
        if (!StringUtils.isEmpty(sure)) {
            mSureTitle = sure;
        } else {
            mSureTitle = "确定";
        }
    }

    public void setOKTxt(String ok) {
        if (!StringUtils.isEmpty(ok)) {
            mOkTitle = ok;
        } else {
            mOkTitle = "确定";
        }
    }
}
