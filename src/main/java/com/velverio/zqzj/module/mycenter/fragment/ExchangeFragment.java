/*
 * Exchanges an amount of 圈币 through the ChangeMoneyToIntegral request. A grid offers six fixed
 * tiers, and tapping one writes its coin amount into the input field and marks that tile alone as
 * selected, while a TextWatcher mirrors non-empty input into tv_number. The exchange button
 * rejects empty input and the exact text "0" and otherwise sends the entered amount. On success,
 * updateUserInfo reloads the user info, stores it, refreshes the shown total, opens
 * ExchangeDetailActivity with the amount and broadcasts update_mybalance_bank_info. Views are
 * bound with ButterKnife in onCreateView, so they are ready when onViewCreated builds the grid,
 * listeners and total.
 */
package com.velverio.zqzj.module.mycenter.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calrinex.library.util.ToastUtil;
import com.velverio.zqzj.R;
import com.velverio.zqzj.app.bean.UserInfo;
import com.velverio.zqzj.framework.imp.fragment.BaseFragment;
import com.velverio.zqzj.module.mycenter.activity.ExchangeDetailActivity;
import com.velverio.zqzj.module.mycenter.adapter.CommonAdapter;
import com.velverio.zqzj.module.mycenter.adapter.ViewHolder;
import com.velverio.zqzj.module.mycenter.model.ExchangeBean;
import com.velverio.zqzj.net.request.ParserResponse;
import com.velverio.zqzj.net.uitl.UnifyResponse;
import com.velverio.zqzj.util.MyGridView;
import com.velverio.zqzj.util.MyTextUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 兑换的fragment
 */

public class ExchangeFragment extends BaseFragment {

    private View view;

    @BindView(R.id.grid_view)
    MyGridView grid_view;
    /**
     * Tier list shared by the adapter and the tile click handlers; its order matters because the
     * handlers select tiles by fixed index.
     */
    private List<ExchangeBean> exchangeBeans = new ArrayList<>();
    private CommonAdapter<ExchangeBean> exchangeAdapter;

    @BindView(R.id.ed_num)
    EditText ed_num;
    @BindView(R.id.tv_number)
    TextView tv_number;//实际自动填充到的num
    @BindView(R.id.tv_TotalIntegral)
    TextView tv_TotalIntegral;
    @BindView(R.id.tv_exchange)
    TextView tv_exchange;

    public static ExchangeFragment newInstance() {
        ExchangeFragment exchangeFragment = new ExchangeFragment();
        return exchangeFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Binding must happen here, before onViewCreated, because every annotated field is used
        // there.
        view = inflater.inflate(R.layout.fragment_exchange, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        //设置gridview的数据和adapter
        initPersonalServiceGridView();
        // The grid is built first, then the listeners, then the total; all three rely on the
        // fields bound in onCreateView.
        setOnClick();
        initData();
    }

    /**
     * The total is set here, when the view is created, and again after updateUserInfo stores newer
     * user info.
     */
    private void initData() {
        //设置积分的总数
        tv_TotalIntegral.setText(getUserInfo().getAccountInfo().TotalIntegral + "");

    }

    private void setOnClick() {
        //输入框的旁边有的条件
        ed_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                //动态的根据输入框自动输入
                String str = ed_num.getText().toString();
                // Empty text is ignored, so clearing the field leaves tv_number unchanged; after a
                // successful exchange it keeps the 0 set before the clear.
                if (!str.isEmpty()) {
                    tv_number.setText(str);
                }
            }
        });

        //兑换的点击事件的方法
        tv_exchange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String str = ed_num.getText().toString();
                if (!str.isEmpty()) {
                    // Only the literal text 0 is refused here; any other non-empty text is sent as
                    // the amount.
                    if (str.equals("0")) {
                        ToastUtil.getInstace(getContext()).show("亲，您的圈币不足，暂时无法兑换哦", 17);
                    } else {

                        ChangeMoneyToIntegral(str);
                    }
                } else {
                    //输入框为空的时候
                    ToastUtil.getInstace(getContext()).show("请输入需要兑换的圈币！", 17);
                }
            }
        });

    }

    /**
     * 初始化都是未选择的状态
     */
    private void initAllUnSelected() {
        // Clears every flag so the tile marked afterwards is the only selected one.
        for (int i = 0; i < exchangeBeans.size(); i++) {
            ExchangeBean mExchangeBean = exchangeBeans.get(i);
            mExchangeBean.setSelected(false);
        }
    }

    /**
     * 初始化data的数据
     */
    private void initExchangeBeanData() {
        // Clearing first keeps the list at six entries if this runs again.
        exchangeBeans.clear();
        // Each entry holds the tile title, the give label, the coin amount written to ed_num on
        // tap, and the selected flag.
        exchangeBeans.add(new ExchangeBean("1000积分", "2圈币", 2, false));
        exchangeBeans.add(new ExchangeBean("5000积分", "10圈币", 10, false));
        exchangeBeans.add(new ExchangeBean("1万积分", "20圈币", 20, false));
        exchangeBeans.add(new ExchangeBean("5万积分", "100圈币", 100, false));
        exchangeBeans.add(new ExchangeBean("50万积分", "1000圈币", 1000, false));
        exchangeBeans.add(new ExchangeBean("100万积分", "2000圈币", 2000, false));
    }

    /**
     * 设置gridview的值
     */
    private void initPersonalServiceGridView() {
        //得到数据
        initExchangeBeanData();
        //设置gridview的适配器
        exchangeAdapter = new CommonAdapter<ExchangeBean>(getActivity(), exchangeBeans, R.layout.layout_exchange_item) {
            @Override
            public void convert(ViewHolder holder, ExchangeBean item, int position) {
                final LinearLayout linear_exchange = (LinearLayout) holder.getConvertView().findViewById(R.id.ll_exchange);
                final TextView tv_title = (TextView) holder.getConvertView().findViewById(R.id.tv_title);
                final TextView tv_give = (TextView) holder.getConvertView().findViewById(R.id.tv_give);
                tv_title.setText(item.getTitle());
                tv_give.setText(item.getGive());

                // The views take their selected state from the bean on every bind, so
                // notifyDataSetChanged after a tap repaints the highlight.
                linear_exchange.setSelected(item.isSelected());
                tv_title.setSelected(item.isSelected());
                tv_give.setSelected(item.isSelected());

                //点击方法
                linear_exchange.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Reads the tier amount at the position given to convert; for example, the
                        // 5000积分 tile writes 10, which the TextWatcher also copies into tv_number.
                        int exchange_money = exchangeBeans.get(position).getExchange();//实际兑换的圈币数目
                        ed_num.setText(String.valueOf(exchange_money));
                        //设置光标消失
                        ed_num.setCursorVisible(false);
                        // The title chain selects by fixed index, so index 1 must stay the 5000积分
                        // entry, and so on. Each branch writes the same amount as above, clears
                        // all flags, marks one tile and redraws. A title that matches no branch
                        // only updates the text.
                        if ("1000积分".equals(item.getTitle())) {
                            ed_num.setText("2");
                            initAllUnSelected();
                            exchangeBeans.get(0).setSelected(true);
                            exchangeAdapter.notifyDataSetChanged();
                        } else if ("5000积分".equals(item.getTitle())) {
                            ed_num.setText("10");
                            initAllUnSelected();
                            exchangeBeans.get(1).setSelected(true);
                            exchangeAdapter.notifyDataSetChanged();
                        } else if ("1万积分".equals(item.getTitle())) {
                            ed_num.setText("20");
                            initAllUnSelected();
                            exchangeBeans.get(2).setSelected(true);
                            exchangeAdapter.notifyDataSetChanged();
                        } else if ("5万积分".equals(item.getTitle())) {
                            ed_num.setText("100");
                            initAllUnSelected();
                            exchangeBeans.get(3).setSelected(true);
                            exchangeAdapter.notifyDataSetChanged();
                        } else if ("50万积分".equals(item.getTitle())) {
                            ed_num.setText("1000");
                            initAllUnSelected();
                            exchangeBeans.get(4).setSelected(true);
                            exchangeAdapter.notifyDataSetChanged();
                        } else if ("100万积分".equals(item.getTitle())) {
                            ed_num.setText("2000");
                            initAllUnSelected();
                            exchangeBeans.get(5).setSelected(true);
                            exchangeAdapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        };
        //设置适配器
        grid_view.setAdapter(exchangeAdapter);
        // Redraws once after the adapter is attached to the grid.
        exchangeAdapter.notifyDataSetChanged();
    }

    /**
     * 先进行接口请求兑换积分
     */
    private void ChangeMoneyToIntegral(String params) {
        // Copied into a final local so the anonymous response class can read it.
        final String finalParams = params;
        request(new UnifyResponse(getContext()) {
            @Override
            protected void onRequestNext(ParserResponse response) {
                if (response.isSuccessful()) {
                    // tv_number is reset before the field is cleared, because the clear fires
                    // afterTextChanged with empty text, and that leaves tv_number untouched.
                    tv_number.setText("0");
                    ed_num.setCursorVisible(false);
                    ed_num.getText().clear();
                    // Only a successful exchange goes on to reload the user info.
                    updateUserInfo(finalParams);
                } else {
                    // Failures show the server message centred, passed through
                    // MyTextUtil.handleNull.
                    Toast toast = Toast.makeText(getContext(), MyTextUtil.handleNull(response.getMsg()), Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            }
        }, getRequestApi().ChangeMoneyToIntegral(getCid(), params));
    }

    /**
     * 请求刷新个人信息的接口
     */
    private void updateUserInfo(String params) {
        request(new UnifyResponse(getContext()) {
            @Override
            protected void onRequestNext(ParserResponse response) {
                if (response.isSuccessful()) {
                    Gson gson = new Gson();
                    // The model is parsed into a full UserInfo and stored before initData runs, so
                    // initData reads the new total.
                    final UserInfo userInfo = gson.fromJson(response.getModel(), new TypeToken<UserInfo>() {
                    }.getType());
                    setUserInfo(userInfo);
                    initData();
                    //跳转到兑换请求页面
                    Intent intent = new Intent(getContext(), ExchangeDetailActivity.class);
                    // The amount is passed on as the money extra, still as the text that was
                    // entered or written by a tile.
                    intent.putExtra("money", params);
                    startActivity(intent);
                    //发送广播通知更新
                    Intent intent1=new Intent("update_mybalance_bank_info");
                    // Receivers registered for the update_mybalance_bank_info action get this
                    // broadcast; when the reload is not successful, none of these steps run.
                    getContext().sendBroadcast(intent1);


                }
            }
        }, getRequestApi().requestUserInfo(getCid()));

    }

}
