/*
 * Shows an exchange's result: the amount spent, passed as the "money" extra, and the points it
 * gave, worked out here as that amount times 500.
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
 * 兑换成功: the 圈币 spent ("money") and the points they gave (500 a 圈币).
 */
public class ExchangeDetailActivity extends BaseActivity {

    @BindView(R.id.tv_integral)
    TextView tv_integral;
    @BindView(R.id.tv_money)
    TextView tv_money;
    @BindView(R.id.tv_done)
    TextView tv_done;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange_detail);
        ButterKnife.bind(this);
        String money = getIntent().getStringExtra("money");
        tv_money.setText(money);
        try {
            // Only whole numbers parse: "3" shows 1500, while a missing extra or "1.5" throws and
            // leaves the points blank.
            tv_integral.setText(String.valueOf(Long.parseLong(money) * 500));
        } catch (NumberFormatException e) {
            tv_integral.setText("");
        }
        tv_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
