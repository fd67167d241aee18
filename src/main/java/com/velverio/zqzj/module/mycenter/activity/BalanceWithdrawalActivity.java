/*
 * Confirms that a withdrawal was submitted, showing the card and amount it was started with, and
 * closes when tv_done is tapped.
 */
package com.velverio.zqzj.module.mycenter.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.velverio.zqzj.R;
import com.velverio.zqzj.framework.imp.activity.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * 提现申请已提交: the card the money goes to ("card_info") and the amount ("money").
 */
public class BalanceWithdrawalActivity extends BaseActivity {

    @BindView(R.id.tv_card_info)
    TextView tv_card_info;
    @BindView(R.id.tv_cashwithdrawal)
    TextView tv_cashwithdrawal;
    @BindView(R.id.tv_done)
    TextView tv_done;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_balance_withdrawal);
        ButterKnife.bind(this);
        // Both texts come straight from the intent, and a missing extra leaves its view empty
        // because setText treats null as empty text.
        tv_card_info.setText(getIntent().getStringExtra("card_info"));
        tv_cashwithdrawal.setText(getIntent().getStringExtra("money"));
        tv_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
