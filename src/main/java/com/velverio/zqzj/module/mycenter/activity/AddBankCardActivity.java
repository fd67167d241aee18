/*
 * Collects a card holder's name, a bank and a card number, then asks the server to bind the card.
 * The bank list is fetched on the first tap on the bank field and kept in banks. BankListDialog
 * shows the list, and the chosen row comes back as a "position" broadcast that receiver turns into
 * the selected BankBean. bind checks the three inputs and sends them with the user's cid; on
 * success it broadcasts MyWalletActivity.UPDATE_INFO and closes.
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

import com.google.gson.reflect.TypeToken;
import com.velverio.zqzj.module.mycenter.model.BankBean;
import com.velverio.zqzj.view.TitleView;
import com.velverio.zqzj.view.dialog.BankListDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加银行卡: the holder's name, the bank picked from the server's list (BankListDialog) and the
 * card number, bound on the server.
 */
public class AddBankCardActivity extends BaseActivity {

    /**
     * These views are set by ButterKnife.bind in onCreate, so none of them is usable before that
     * call or when the screen closes for want of a login.
     */
    @BindView(R.id.tv_tltle)
    TitleView tv_tltle;
    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.et_card_num)
    EditText et_card_num;
    @BindView(R.id.tv_bank)
    TextView tv_bank;
    @BindView(R.id.tv_done)
    TextView tv_done;
    @BindView(R.id.iv_clear)
    ImageView iv_clear;

    /**
     * This list is filled from the first good answer, and later taps reuse it instead of asking
     * the server again.
     */
    private List<BankBean> banks = new ArrayList<>();
    /**
     * The bank stays null until one is picked, and bind refuses to send without it.
     */
    private BankBean bank;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int position = intent.getIntExtra("position", -1);
            // The default -1 and any index past the loaded list are ignored, so the shown bank
            // changes only for a real row.
            if (position >= 0 && position < banks.size()) {
                bank = banks.get(position);
                tv_bank.setText(bank.BankName);
            }
        }
    };

    /** The answer of /api/user/BankList. */
    static class BankList {
        List<BankBean> BankList;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a login, the screen closes before the layout is set, the views are bound or the
        // receiver is registered.
        if (!isLoginedAndAutoLogin()) {
            finish();
            return;
        }
        setContentView(R.layout.activity_add_bank_card);
        ButterKnife.bind(this);
        registerReceiver(receiver, new IntentFilter(BankListDialog.bank_list_dialog));
        iv_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_card_num.setText("");
            }
        });
        tv_bank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!banks.isEmpty()) {
                    new BankListDialog(AddBankCardActivity.this, banks).show();
                    return;
                }
                request(new UnifyResponse(AddBankCardActivity.this) {
                    @Override
                    protected void onRequestNext(ParserResponse response) {
                        // On a failed answer banks stays empty, so the next tap asks again.
                        if (!response.isSuccessful()) {
                            ToastUtil.getInstace(AddBankCardActivity.this).show(MyTextUtil.handleNull(response.getMsg()));
                            return;
                        }
                        BankList list = new Gson().fromJson(response.getModel(), BankList.class);
                        // A reply without BankList leaves banks empty, so the dialog opens with no
                        // rows and the next tap fetches again.
                        if (list.BankList != null) {
                            banks.addAll(list.BankList);
                        }
                        new BankListDialog(AddBankCardActivity.this, banks).show();
                    }
                }, getRequestApi().QueryBankList());
            }
        });
        tv_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bind();
            }
        });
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

    private void bind() {
        String name = et_name.getText().toString().trim();
        // Spaces are removed from anywhere in the number, so "6222 0000 1234" is sent as
        // "622200001234", while the name is only trimmed at its ends.
        String card = et_card_num.getText().toString().replace(" ", "");
        // The checks run name, bank, card in that order and stop at the first missing one, each
        // with its own toast.
        if (name.isEmpty()) {
            ToastUtil.getInstace(this).show("请输入持卡人姓名");
            return;
        }
        if (bank == null) {
            ToastUtil.getInstace(this).show("请选择银行");
            return;
        }
        if (card.isEmpty()) {
            ToastUtil.getInstace(this).show("请输入银行卡号");
            return;
        }
        request(new UnifyResponse(this) {
            @Override
            protected void onRequestNext(ParserResponse response) {
                // The server's message is shown whether the bind worked or not.
                ToastUtil.getInstace(AddBankCardActivity.this).show(MyTextUtil.handleNull(response.getMsg()));
                if (response.isSuccessful()) {
                    // On success the wallet screen is told to reload the account and this screen
                    // closes; on failure the form stays as it was filled.
                    sendBroadcast(new Intent(MyWalletActivity.UPDATE_INFO));
                    finish();
                }
            }
        }, getRequestApi().BindBankCard(getCid(), name, bank.BankCode, card));
    }
}
