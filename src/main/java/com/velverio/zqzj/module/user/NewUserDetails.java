package com.velverio.zqzj.module.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrinex.library.util.ToastUtil;
import com.google.gson.Gson;
import com.velverio.zqzj.R;
import com.velverio.zqzj.app.bean.UserInfo;
import com.velverio.zqzj.framework.imp.activity.BaseActivity;
import com.velverio.zqzj.module.mycenter.model.IndexInfo;
import com.velverio.zqzj.net.request.ParserResponse;
import com.velverio.zqzj.net.uitl.UnifyResponse;
import com.velverio.zqzj.util.Glide.GlideLoader;
import com.velverio.zqzj.util.MyTextUtil;
import com.velverio.zqzj.util.Utils;
import com.velverio.zqzj.view.MenuBottomBarView;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * 用户主页: a user's head, name and words (/api/user/indexInfo); on the user's own page also the
 * balance and the points. The tabs (posts, joined, fans, follows) are not built yet.
 */
public class NewUserDetails extends BaseActivity {

    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_signature)
    TextView tv_signature;
    @BindView(R.id.tv_nickname)
    TextView tv_nickname;
    @BindView(R.id.txt_yue)
    TextView txt_yue;
    @BindView(R.id.txt_jifen)
    TextView txt_jifen;
    @BindView(R.id.iv_header)
    ImageView iv_header;
    @BindView(R.id.bottom_view_line)
    MenuBottomBarView bottom_view_line;
    @BindView(R.id.yue_linear)
    LinearLayout yue_linear;
    @BindView(R.id.first_line)
    LinearLayout first_line;
    @BindView(R.id.user_nestedsc)
    NestedScrollView user_nestedsc;

    /** currentItem: the tab to show (0 posts, 1 joined, 2 fans, 3 follows); flag 0 from the user centre. */
    public static void start(Context context, int currentItem, String cid, int flag) {
        Intent intent = new Intent(context, NewUserDetails.class);
        intent.putExtra("currentItem", currentItem);
        intent.putExtra("cid", cid);
        intent.putExtra("flag", flag);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_user_details);
        ButterKnife.bind(this);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        final String cid = getIntent().getStringExtra("cid");
        UserInfo me = getUserInfo();
        boolean own = me != null && me.getCid() != null && me.getCid().equals(cid);
        yue_linear.setVisibility(own ? View.VISIBLE : View.GONE);
        if (own && me.getAccountInfo() != null) {
            txt_yue.setText(Utils.saveLastTwo(String.valueOf(me.getAccountInfo().TotalMoney)));
            txt_jifen.setText(String.valueOf(me.getAccountInfo().TotalIntegral));
        }
        String login = getCid();
        request(new UnifyResponse(this) {
            @Override
            protected void onRequestNext(ParserResponse response) {
                if (!response.isSuccessful()) {
                    ToastUtil.getInstace(NewUserDetails.this).show(MyTextUtil.handleNull(response.getMsg()));
                    return;
                }
                IndexInfo info = new Gson().fromJson(response.getModel(), IndexInfo.class);
                tv_nickname.setText(info.getDisplayName());
                tv_signature.setText(MyTextUtil.handleNull(info.getSpecialWords()));
                GlideLoader.loadURL(NewUserDetails.this, info.getUserHeadUrl(), R.mipmap.ic_default_head, iv_header);
            }
        }, getRequestApi().queryUserMainPage(cid, login == null ? "" : login));
    }
}
