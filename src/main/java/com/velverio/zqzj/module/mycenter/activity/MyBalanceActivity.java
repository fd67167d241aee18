/*
 * Shows the user's balance, frozen amount and bank card from the stored user info, then refreshes
 * from the server and redraws. The stored copy is drawn at once in onCreate, again after each
 * successful server reply, and whenever an UPDATE_INFO broadcast arrives, as one does after a
 * withdrawal succeeds. The three card rows share one listener that decides at tap time, from the
 * stored info, whether to open the card page or the binding form.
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

import com.velverio.zqzj.module.user.AboutKanbfActivity;

/**
 * 我的余额 (from the wallet menu): the balance, the part held for withdrawals and the bound bank
 * card; a card row opens the card (or the binding form when none is bound), 提现 the withdrawal.
 */
public class MyBalanceActivity extends BaseActivity {

    @BindView(R.id.iv_backFinish)
    ImageView iv_backFinish;
    @BindView(R.id.tv_FreezeMoney)
    TextView tv_FreezeMoney;
    @BindView(R.id.tv_TotalMoney)
    TextView tv_TotalMoney;
    @BindView(R.id.tv_withdrawals)
    TextView tv_withdrawals;
    @BindView(R.id.rl_card_num)
    RelativeLayout rl_card_num;
    @BindView(R.id.rl_user_name)
    RelativeLayout rl_user_name;
    @BindView(R.id.rl_bank)
    RelativeLayout rl_bank;
    @BindView(R.id.tv_card_num)
    TextView tv_card_num;
    @BindView(R.id.tv_card_bind)
    TextView tv_card_bind;
    @BindView(R.id.tv_bank_name)
    TextView tv_bank_name;
    @BindView(R.id.tv_bank_set)
    TextView tv_bank_set;
    @BindView(R.id.tv_name_bind)
    TextView tv_name_bind;
    @BindView(R.id.tv_card_name)
    TextView tv_card_name;
    @BindView(R.id.tv_contact_us)
    TextView tv_contact_us;
    @BindView(R.id.tv_capital_details)
    TextView tv_capital_details;

    /**
     * Each broadcast triggers a fresh server load; the intent's contents are not read.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadUserInfo();
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!isLoginedAndAutoLogin()) {
            finish();
            return;
        }
        setContentView(R.layout.activity_my_balance);
        ButterKnife.bind(this);
        iv_backFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // One listener serves all three card rows; bound is worked out per tap from the stored
        // info, so a card bound in the meantime takes effect at once.
        View.OnClickListener card = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserInfo.AccountInfo account = account();
                boolean bound = account != null && !TextUtils.isEmpty(account.CardNumber);
                startActivity(new Intent(MyBalanceActivity.this, bound ? BankCardActivity.class : AddBankCardActivity.class));
            }
        };
        rl_card_num.setOnClickListener(card);
        rl_user_name.setOnClickListener(card);
        rl_bank.setOnClickListener(card);
        tv_withdrawals.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MyBalanceActivity.this, CashWithdrawalActivity.class));
            }
        });
        tv_capital_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MyBalanceActivity.this, CapitalDetailsActivity.class));
            }
        });
        tv_contact_us.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AboutKanbfActivity.Companion.start(MyBalanceActivity.this);
            }
        });
        // The receiver stays registered until onDestroy, so broadcasts sent while another screen
        // is on top, such as the withdrawal form, still refresh this one.
        registerReceiver(receiver, new IntentFilter(MyWalletActivity.UPDATE_INFO));
        // Stored values appear immediately; loadUserInfo then overwrites them when the server
        // answers.
        show();
        loadUserInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            unregisterReceiver(receiver);
        } catch (IllegalArgumentException e) {
            // finished before it was registered
        }
    }

    /**
     * Null when there is no stored user or it has no account info; callers treat null as nothing
     * to show and as no bound card.
     */
    private UserInfo.AccountInfo account() {
        UserInfo info = getUserInfo();
        return info == null ? null : info.getAccountInfo();
    }

    private void show() {
        UserInfo.AccountInfo account = account();
        // Without account info the views keep whatever the layout or an earlier call put in them.
        if (account == null) {
            return;
        }
        tv_TotalMoney.setText(Utils.saveLastTwo(String.valueOf(account.TotalMoney)));
        tv_FreezeMoney.setText(Utils.saveLastTwo(String.valueOf(account.FreezeMoney)));
        // A non-empty card number counts as bound: the masked number, holder name and bank name
        // are shown and the 去绑定/去设置 prompts blanked; otherwise the reverse.
        boolean bound = !TextUtils.isEmpty(account.CardNumber);
        tv_card_num.setText(bound ? BankCardActivity.masked(account.CardNumber) : "");
        tv_card_name.setText(bound ? account.RealName : "");
        tv_bank_name.setText(bound ? account.BankName : "");
        tv_card_bind.setText(bound ? "" : "去绑定");
        tv_name_bind.setText(bound ? "" : "去绑定");
        tv_bank_set.setText(bound ? "" : "去设置");
    }

    private void loadUserInfo() {
        request(new UnifyResponse(this) {
            @Override
            protected void onRequestNext(ParserResponse response) {
                if (response.isSuccessful()) {
                    // The parsed server copy replaces the stored user info before the redraw, so
                    // the card-row listener sees a new card too; a failure only shows the server
                    // message through MyTextUtil.handleNull.
                    setUserInfo(new Gson().fromJson(response.getModel(), UserInfo.class));
                    show();
                } else {
                    ToastUtil.getInstace(MyBalanceActivity.this).show(MyTextUtil.handleNull(response.getMsg()));
                }
            }
        }, getRequestApi().requestUserInfo(getCid()));
    }
}
