/*
 * Shows the odds trend of one odds kind for the current match. The first request loads the
 * companies that gave odds, and the list for the chosen kind is kept. Choosing a company, either
 * the start position or by tapping, marks it in the upper list and requests its odds history for
 * the lower list. The match id comes from the preferences and the type from the intent, and both
 * are reused by every request.
 */
package com.velverio.zqzj.module.newmatch.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrinex.library.util.DataCacheUtil;
import com.google.gson.Gson;
import com.velverio.zqzj.R;
import com.velverio.zqzj.framework.imp.activity.BaseActivity;
import com.velverio.zqzj.module.newmatch.model.IndexCompanyBean;
import com.velverio.zqzj.module.newmatch.model.IndexCompanyDetailBean;
import com.velverio.zqzj.net.request.ParserResponse;
import com.velverio.zqzj.net.uitl.UnifyResponse;
import com.velverio.zqzj.util.adapter.IndexCompanyAdapter;
import com.velverio.zqzj.util.adapter.IndexCompanyDetailAdapter;
import com.velverio.zqzj.view.MyRecyclerView.MyRecyclerView;

import java.util.List;

import butterknife.ButterKnife;

/**
 * 指数走势: the companies that gave odds of one kind for the match (extra "type": 1 欧赔, 0 亚盘,
 * 2 大小球) and the odds history of the one chosen (extra "position" first).
 */
public class OddsTrendActivity extends BaseActivity {

    ImageView iv_backFinish;
    TextView tv_top_title;
    MyRecyclerView myRecyclerView1;
    MyRecyclerView myRecyclerView2;

    private IndexCompanyAdapter companyAdapter;
    private IndexCompanyDetailAdapter detailAdapter;
    /**
     * Null until the company request succeeds. Set from the list that matches type.
     */
    private List<IndexCompanyBean.Company> companies;
    private String matchId;
    private int type;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_odds_trend);
        ButterKnife.bind(this);
        // A missing type extra gives 0, so both the title and the list default to 亚盘.
        type = getIntent().getIntExtra("type", 0);
        final int position = getIntent().getIntExtra("position", 0);
        matchId = DataCacheUtil.getInstace(this).getSPF().getString("nowMatchId", "");
        // 1 gives 欧赔, 2 gives 大小球, and any other value 亚盘, the same mapping used to pick the
        // company list.
        tv_top_title.setText(type == 1 ? "欧赔走势" : type == 2 ? "大小球走势" : "亚盘走势");
        iv_backFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        companyAdapter = new IndexCompanyAdapter(this);
        myRecyclerView1.setLayoutManager(new LinearLayoutManager(this));
        myRecyclerView1.setAdapter(companyAdapter);
        detailAdapter = new IndexCompanyDetailAdapter(this);
        myRecyclerView2.setLayoutManager(new LinearLayoutManager(this));
        myRecyclerView2.setAdapter(detailAdapter);
        // Taps reach choose only through rows the adapter shows, which exist only after companies
        // has been set.
        companyAdapter.setOnItemClickListener(new IndexCompanyAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                choose(pos);
            }
        });
        request(new UnifyResponse(this) {
            @Override
            public void onRequestNext(ParserResponse response) {
                if (response.isSuccessful()) {
                    IndexCompanyBean bean = new Gson().fromJson(response.getModel(), IndexCompanyBean.class);
                    // Type 0 or any unknown type takes the Asian list.
                    companies = type == 1 ? bean.EuropeCompanyList : type == 2 ? bean.SizeBallCompanyList : bean.AsianCompanyList;
                    // A start position outside a null or short list only shows the list, with no
                    // detail request. For example, position 5 with 3 companies calls setData
                    // alone.
                    if (companies != null && position < companies.size()) {
                        choose(position);
                    } else {
                        companyAdapter.setData(companies, position);
                    }
                }
            }
        }, getRequestApi().queryIndexCompany(matchId));
    }

    private void choose(int pos) {
        // The chosen row is marked at once. The history list changes only when its response
        // arrives.
        companyAdapter.setData(companies, pos);
        // The request uses the company id at pos in the current list and the same odds type as the
        // company list.
        request(new UnifyResponse(this) {
            @Override
            public void onRequestNext(ParserResponse response) {
                if (response.isSuccessful()) {
                    // Each successful response replaces the whole history list with OddsList.
                    detailAdapter.setData(new Gson().fromJson(response.getModel(), IndexCompanyDetailBean.class).OddsList);
                }
            }
        }, getRequestApi().queryIndexCompanyDetail(matchId, companies.get(pos).CompanyId, type));
    }
}
