/*
 * Shows the logged-in user's bound card: the bank name, the masked number, and an icon loaded by
 * bank code. Without a login the screen closes at once, and without an account or card number the
 * views keep their layout defaults.
 */
package com.velverio.zqzj.module.mycenter.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrinex.library.util.ToastUtil;
import com.google.gson.Gson;
import com.velverio.zqzj.R;
import com.velverio.zqzj.app.bean.UserInfo;
import com.velverio.zqzj.framework.imp.activity.BaseActivity;
import com.velverio.zqzj.net.request.ParserResponse;
import com.velverio.zqzj.net.uitl.UnifyResponse;
import com.velverio.zqzj.util.MyTextUtil;
import com.velverio.zqzj.util.Utils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velverio.zqzj.util.Glide.GlideLoader;

/**
 * 我的银行卡: the bound card's bank, icon and number.
 */
public class BankCardActivity extends BaseActivity {

    @BindView(R.id.iv_backFinish)
    ImageView iv_backFinish;
    @BindView(R.id.iv_bank)
    ImageView iv_bank;
    @BindView(R.id.tv_bank_name)
    TextView tv_bank_name;
    @BindView(R.id.tv_card_num)
    TextView tv_card_num;

    /** A card number with all but its last four digits hidden. */
    static String masked(String card) {
        // Any number longer than four digits gets the same three hidden groups whatever its
        // length, so "6222000012345678" becomes "**** **** **** 5678" and "1234567890" becomes
        // "**** **** **** 7890". Four digits or fewer are shown unchanged, and card must not be
        // null.
        return card.length() <= 4 ? card : "**** **** **** " + card.substring(card.length() - 4);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!isLoginedAndAutoLogin()) {
            finish();
            return;
        }
        setContentView(R.layout.activity_bank_card);
        ButterKnife.bind(this);
        iv_backFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        UserInfo info = getUserInfo();
        UserInfo.AccountInfo account = info == null ? null : info.getAccountInfo();
        // The empty check also keeps masked from being called with null.
        if (account == null || TextUtils.isEmpty(account.CardNumber)) {
            return;
        }
        tv_bank_name.setText(account.BankName);
        tv_card_num.setText(masked(account.CardNumber));
        // The icon's address is built from BankCode, and R.mipmap.ic_default_head is passed as the
        // fallback image.
        GlideLoader.loadURL(this, "https://res.bankicons.example/MatchData/bank/" + account.BankCode + ".png",
                R.mipmap.ic_default_head, iv_bank);
    }
}
