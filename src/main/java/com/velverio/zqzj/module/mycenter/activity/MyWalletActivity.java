/*
 * Shows the coin balance and points and hosts the recharge and exchange pages under a two-button
 * radio group. The pager is built lazily, the first time showBalance finds account info, either
 * from the stored user at open or after the server reply, and it then opens on the exchange page.
 * Later refreshes, from loadUserInfo or an UPDATE_INFO broadcast, only rewrite the two numbers.
 * The wallet label and its icon both open MyWalletDialog.
 */
package com.velverio.zqzj.module.mycenter.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrinex.library.util.ToastUtil;
import com.google.gson.Gson;
import com.velverio.zqzj.R;
import com.velverio.zqzj.app.bean.UserInfo;
import com.velverio.zqzj.framework.imp.activity.BaseActivity;
import com.velverio.zqzj.module.mycenter.fragment.ExchangeFragment;
import com.velverio.zqzj.module.mycenter.fragment.RechargeFragment;
import com.velverio.zqzj.module.newhome.view.NoScrollViewPager;
import com.velverio.zqzj.net.request.ParserResponse;
import com.velverio.zqzj.net.uitl.UnifyResponse;
import com.velverio.zqzj.util.MyTextUtil;
import com.velverio.zqzj.util.Utils;
import com.velverio.zqzj.view.dialog.MyWalletDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * 我的钱包: the 圈币 balance and the points, the recharge and exchange pages, the wallet menu
 * (MyWalletDialog, which leads to the balance) and the records.
 */
public class MyWalletActivity extends BaseActivity {

    /** Sent when a balance or the bound card changed. */
    public static final String UPDATE_INFO = "update_mybalance_bank_info";

    @BindView(R.id.iv_backFinish)
    ImageView iv_backFinish;
    @BindView(R.id.ll_wallet)
    LinearLayout ll_wallet;
    @BindView(R.id.iv_wallet)
    ImageView iv_wallet;
    @BindView(R.id.mViewPager)
    NoScrollViewPager mViewPager;
    @BindView(R.id.rg_events)
    RadioGroup rg_events;
    @BindView(R.id.rb_exchange)
    RadioButton rb_exchange;
    @BindView(R.id.tv_TotalMoney)
    TextView tv_TotalMoney;
    @BindView(R.id.tv_TotalIntegral)
    TextView tv_TotalIntegral;
    @BindView(R.id.tv_capital_details)
    TextView tv_capital_details;
    @BindView(R.id.first_relas)
    RelativeLayout first_relas;

    /**
     * Listens for UPDATE_INFO, which CashWithdrawalActivity sends after a withdrawal, and reloads
     * from the server.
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
        setContentView(R.layout.activity_my_wallet);
        ButterKnife.bind(this);
        // A new dialog is made on each tap of either view.
        View.OnClickListener menu = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new MyWalletDialog(MyWalletActivity.this).show();
            }
        };
        ll_wallet.setOnClickListener(menu);
        iv_wallet.setOnClickListener(menu);
        iv_backFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_capital_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MyWalletActivity.this, CapitalDetailsActivity.class));
            }
        });
        rg_events.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any checked id other than rb_exchange, including the recharge button, shows page
                // 0.
                mViewPager.setCurrentItem(checkedId == R.id.rb_exchange ? 1 : 0, false);
            }
        });
        // Registered only past the login check; the receiver lives until onDestroy, so updates
        // made on screens opened from here are picked up on return.
        registerReceiver(receiver, new IntentFilter(UPDATE_INFO));
        showBalance();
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

    private void showBalance() {
        UserInfo info = getUserInfo();
        // Without stored account info nothing is shown and no pager is created yet; the next
        // successful loadUserInfo does both.
        if (info == null || info.getAccountInfo() == null) {
            return;
        }
        // Money goes through Utils.saveLastTwo, while points are shown as the raw number.
        tv_TotalMoney.setText(Utils.saveLastTwo(String.valueOf(info.getAccountInfo().TotalMoney)));
        tv_TotalIntegral.setText(String.valueOf(info.getAccountInfo().TotalIntegral));
        // The null-adapter test makes this block run once, so later refreshes neither rebuild the
        // pages nor jump back to the exchange tab.
        if (mViewPager.getAdapter() == null) {
            // the exchange page reads the points of the stored user info when it is made
            mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
                @Override
                public Fragment getItem(int position) {
                    return position == 0 ? RechargeFragment.newInstance() : ExchangeFragment.newInstance();
                }

                @Override
                public int getCount() {
                    return 2;
                }
            });
            // Checking the button fires the group listener only if its state changes; the explicit
            // setCurrentItem puts the pager on the exchange page even when the button was already
            // checked.
            rb_exchange.setChecked(true);
            mViewPager.setCurrentItem(1, false);
        }
    }

    private void loadUserInfo() {
        request(new UnifyResponse(this) {
            @Override
            protected void onRequestNext(ParserResponse response) {
                if (response.isSuccessful()) {
                    // The stored info is replaced before showBalance runs, so a pager built now
                    // starts from the server's figures; on failure the server's message is shown
                    // and the old figures stay.
                    setUserInfo(new Gson().fromJson(response.getModel(), UserInfo.class));
                    showBalance();
                } else {
                    ToastUtil.getInstace(MyWalletActivity.this).show(MyTextUtil.handleNull(response.getMsg()));
                }
            }
        }, getRequestApi().requestUserInfo(getCid()));
    }
}
