/*
 * Lets a logged-in user request a withdrawal of part or all of the balance. Each onResume redraws
 * from the stored user info and then asks the server for fresh info, redrawing again on success;
 * show() fills the account, balance and bound fields that the click handlers read. Tapping 提现
 * checks the typed amount against that state and posts it. On success it opens
 * BalanceWithdrawalActivity, broadcasts UPDATE_INFO so the wallet and balance screens reload, and
 * closes.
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
import com.velverio.zqzj.view.TitleView;

import java.math.BigDecimal;

/**
 * 提现: the bound card and the balance; an amount (or 全部提现) is sent to the server, which holds
 * it for the transfer to the card.
 */
public class CashWithdrawalActivity extends BaseActivity {

    @BindView(R.id.tv_tltle)
    TitleView tv_tltle;
    @BindView(R.id.rl_bank_card_info)
    RelativeLayout rl_bank_card_info;
    @BindView(R.id.iv_bank)
    ImageView iv_bank;
    @BindView(R.id.tv_bank_name)
    TextView tv_bank_name;
    @BindView(R.id.tv_card_num)
    TextView tv_card_num;
    @BindView(R.id.iv_clear)
    ImageView iv_clear;
    @BindView(R.id.ed_num)
    EditText ed_num;
    @BindView(R.id.tv_all_withdrawals)
    TextView tv_all_withdrawals;
    @BindView(R.id.tv_balance)
    TextView tv_balance;
    @BindView(R.id.tv_done)
    TextView tv_done;

    /**
     * Account last drawn by show(), which never leaves it null because it falls back to an empty
     * AccountInfo when the stored user has none.
     */
    private UserInfo.AccountInfo account;
    /**
     * The balance exactly as displayed; 全部提现 copies this text into the amount box.
     */
    private String balance;
    /**
     * True when the account has a non-empty card number; a tap on the card row opens
     * AddBankCardActivity only while this is false.
     */
    private boolean bound;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!isLoginedAndAutoLogin()) {
            finish();
            return;
        }
        setContentView(R.layout.activity_cash_withdrawal);
        ButterKnife.bind(this);
        rl_bank_card_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!bound) {
                    startActivity(new Intent(CashWithdrawalActivity.this, AddBankCardActivity.class));
                }
            }
        });
        iv_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ed_num.setText("");
            }
        });
        tv_all_withdrawals.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ed_num.setText(balance);
            }
        });
        tv_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                withdraw(account, bound);
            }
        });
    }

    /** Back from AddBankCardActivity the card may be new: the stored user, then the server's. */
    @Override
    protected void onResume() {
        super.onResume();
        show();
        loadUserInfo();
    }

    private void show() {
        UserInfo info = getUserInfo();
        account = info == null || info.getAccountInfo() == null
                ? new UserInfo.AccountInfo() : info.getAccountInfo();
        balance = Utils.saveLastTwo(String.valueOf(account.TotalMoney));
        tv_balance.setText(balance);
        bound = !TextUtils.isEmpty(account.CardNumber);
        if (bound) {
            tv_bank_name.setText(account.BankName);
            tv_card_num.setText(BankCardActivity.masked(account.CardNumber));
            GlideLoader.loadURL(this, "https://res.bankicons.example/MatchData/bank/" + account.BankCode + ".png",
                    R.mipmap.ic_default_head, iv_bank);
        } else {
            tv_bank_name.setText("未绑定银行卡");
        }
    }

    private void loadUserInfo() {
        request(new UnifyResponse(this) {
            @Override
            protected void onRequestNext(ParserResponse response) {
                if (response.isSuccessful()) {
                    // The server copy replaces the stored user info before the redraw; a failed
                    // reply leaves both the stored copy and the screen as they were.
                    setUserInfo(new Gson().fromJson(response.getModel(), UserInfo.class));
                    show();
                }
            }
        }, getRequestApi().requestUserInfo(getCid()));
    }

    private void withdraw(final UserInfo.AccountInfo account, boolean bound) {
        String text = ed_num.getText().toString().trim();
        // The card check comes before the amount is parsed, so an unbound user sees the binding
        // prompt even with an empty box.
        if (!bound) {
            ToastUtil.getInstace(this).show("请先绑定银行卡");
            return;
        }
        BigDecimal amount;
        try {
            // An empty or non-numeric box throws NumberFormatException here and gets the same
            // prompt as a zero amount.
            amount = new BigDecimal(text);
        } catch (NumberFormatException e) {
            ToastUtil.getInstace(this).show("请输入提现金额");
            return;
        }
        // signum rejects both zero and negative input, e.g. "0.00" or "-5".
        if (amount.signum() <= 0) {
            ToastUtil.getInstace(this).show("请输入提现金额");
            return;
        }
        // compareTo ignores scale, so with TotalMoney 12.5 an input of "12.50" passes while
        // "12.51" gets 余额不足.
        if (amount.compareTo(BigDecimal.valueOf(account.TotalMoney)) > 0) {
            ToastUtil.getInstace(this).show("余额不足");
            return;
        }
        // toPlainString keeps exponent forms out of the request: "1E+2" is sent as "100", and that
        // same string is shown on the next screen.
        final String money = amount.toPlainString();
        request(new UnifyResponse(this) {
            @Override
            protected void onRequestNext(ParserResponse response) {
                if (!response.isSuccessful()) {
                    ToastUtil.getInstace(CashWithdrawalActivity.this).show(MyTextUtil.handleNull(response.getMsg()));
                    return;
                }
                Intent intent = new Intent(CashWithdrawalActivity.this, BalanceWithdrawalActivity.class);
                intent.putExtra("card_info", account.BankName + " " + BankCardActivity.masked(account.CardNumber));
                intent.putExtra("money", money);
                startActivity(intent);
                // MyWalletActivity and MyBalanceActivity register for this action and reload the
                // user info when it arrives; finishing afterwards keeps this form off the back
                // stack behind the result screen.
                sendBroadcast(new Intent(MyWalletActivity.UPDATE_INFO));
                finish();
            }
        }, getRequestApi().withdraw(getCid(), money, 2));
    }
}
