/*
 * Builds one QuotaFilterBean per league from the "data" JSON and shows them in a three-column
 * grid. The stored QuotaLeagueIdIsChecks choice decides which start chosen. Bulk buttons call the
 * adapter's set methods, which rewrite isSelect on every bean, redraw, and call sendReceiver.
 * sendReceiver puts the left-out league ids on App and broadcasts ACTION_DATA_FILTED. This
 * activity hears that broadcast too and recounts the hidden matches. dataList is the state shared
 * by the adapter, the count and the click listeners.
 */
package com.velverio.zqzj.module.home.quota;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calrinex.library.util.DataCacheUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velverio.zqzj.R;
import com.velverio.zqzj.app.App;
import com.velverio.zqzj.framework.imp.activity.BaseActivity;
import com.velverio.zqzj.module.home.match.DataLeagueList;
import com.velverio.zqzj.module.home.quota.fragment.DataListFragment;

import org.json.JSONArray;
import org.json.JSONException;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 赛事筛选 of the 指数 tab: the leagues of the odds list (the tab's DataLeagueList), all chosen at
 * first or as the last submit left them; 全选, 重点 (top-class leagues only), 全不选 and single
 * taps change the choice, 确定 stores it (SubmitClickListener) for the tab.
 */
public class QuotaFilterActivity extends BaseActivity {

    public static void start(Context context, String leagueJson) {
        Intent intent = intent(context, QuotaFilterActivity.class);
        intent.putExtra("data", leagueJson);
        context.startActivity(intent);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is needed only when the context is not an Activity.
     */
    private static Intent intent(Context context, Class<?> cls) {
        Intent intent = new Intent(context, cls);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    public QuotaFilterAdapter filterAdapter;
    public List<String> leagueIdList = new ArrayList<>();
    /**
     * One bean per league, in JSON order; adapter positions index into it.
     */
    public List<QuotaFilterBean> dataList;
    private TextView tv_hide_count;

    /** Every change of the choice (sendReceiver) updates the count of hidden matches. */
    private final BroadcastReceiver filterReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            showHiddenCount();
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quota_filter);
        // Must be set before the adapter and showHiddenCount, both of which iterate it.
        dataList = readLeagues(getIntent().getStringExtra("data"));

        RecyclerView list = findViewById(R.id.league_data_list);
        list.setLayoutManager(new GridLayoutManager(this, 3));
        filterAdapter = new QuotaFilterAdapter();
        list.setAdapter(filterAdapter);
        tv_hide_count = findViewById(R.id.tv_hide_count);
        // Registered here and unregistered in onDestroy. Any broadcast with this action, from this
        // screen or elsewhere, refreshes the count.
        registerReceiver(filterReceiver, new IntentFilter(DataListFragment.ACTION_DATA_FILTED));

        findViewById(R.id.btn_Left).setOnClickListener(new FinishClickListener(this));
        findViewById(R.id.tv_all_choose).setOnClickListener(new AllClickListener(this));
        findViewById(R.id.tv_important_choose).setOnClickListener(new HotClickListener(this));
        findViewById(R.id.tv_no_choose).setOnClickListener(new NoClickListener(this));
        findViewById(R.id.tv_submit).setOnClickListener(new SubmitClickListener(this));
        // The first count reflects the stored choice, before any tap.
        showHiddenCount();
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(filterReceiver);
        super.onDestroy();
    }

    /** The leagues of the list; the ones the tab keeps (SPF QuotaLeagueIdIsChecks) are chosen, all when it keeps all. */
    private List<QuotaFilterBean> readLeagues(String json) {
        List<QuotaFilterBean> beans = new ArrayList<>();
        // Null or empty JSON gives no leagues, so the grid is empty and the count is 0.
        if (TextUtils.isEmpty(json)) {
            return beans;
        }
        List<DataLeagueList> leagues = new Gson().fromJson(json, new TypeToken<List<DataLeagueList>>() {
        }.getType());
        List<String> kept = null;
        // The preference holds a JSON array of strings; empty means no stored choice, so every
        // league starts chosen.
        String checks = DataCacheUtil.getInstace(this).getSPF().getString("QuotaLeagueIdIsChecks", "");
        if (!TextUtils.isEmpty(checks)) {
            kept = new ArrayList<>();
            try {
                JSONArray array = new JSONArray(checks);
                for (int i = 0; i < array.length(); i++) {
                    kept.add(array.get(i).toString());
                }
            } catch (JSONException e) {
                kept = null;
            }
        }
        for (DataLeagueList league : leagues) {
            QuotaFilterBean bean = new QuotaFilterBean();
            bean.leagueId = league.LeagueId;
            bean.leagueName = league.LeagueName_CN;
            bean.isHot = "1".equals(league.IsTopClassLeague);
            // An empty MatchCount counts as 0 matches.
            bean.matchCount = TextUtils.isEmpty(league.MatchCount) ? 0 : Integer.parseInt(league.MatchCount);
            // Matching is by Chinese league name: with stored ["A", "B"], a league named A starts
            // chosen and one named C does not.
            bean.isSelect = kept == null || kept.contains(league.LeagueName_CN);
            beans.add(bean);
        }
        return beans;
    }

    /**
     * Sums matchCount over the unchosen leagues: unchosen leagues with 3 and 5 matches give
     * "已隐藏8场比赛".
     */
    private void showHiddenCount() {
        int hidden = 0;
        for (QuotaFilterBean bean : dataList) {
            if (!bean.isSelect) {
                hidden += bean.matchCount;
            }
        }
        tv_hide_count.setText(MessageFormat.format("已隐藏{0}场比赛", hidden));
    }

    /** One league of the filter. */
    public static class QuotaFilterBean {
        public String leagueId;
        public String leagueName;
        /**
         * Set when IsTopClassLeague is "1"; 重点 keeps only these.
         */
        public boolean isHot;
        public int matchCount;
        public boolean isSelect;
    }

    public class QuotaFilterAdapter extends RecyclerView.Adapter<QuotaFilterAdapter.ViewHolder> {

        /**
         * Each bulk change rewrites every bean, redraws the grid, then publishes the result.
         */
        public void setAllChecked() {
            for (QuotaFilterBean bean : dataList) {
                bean.isSelect = true;
            }
            notifyDataSetChanged();
            sendReceiver();
        }

        /**
         * This replaces the whole choice, so leagues that are not top-class become unchosen.
         */
        public void setHotChecked() {
            for (QuotaFilterBean bean : dataList) {
                bean.isSelect = bean.isHot;
            }
            notifyDataSetChanged();
            sendReceiver();
        }

        public void setNoChecked() {
            for (QuotaFilterBean bean : dataList) {
                bean.isSelect = false;
            }
            notifyDataSetChanged();
            sendReceiver();
        }

        /**
         * Hands the leagues now left out (by id) to the odds lists through App.tempLastLeagueFilter
         * and tells them (DataListFragment.ACTION_DATA_FILTED).
         */
        public void sendReceiver() {
            // Collects ids, whereas readLeagues matches the stored choice by name.
            List<String> leftOut = new ArrayList<>();
            for (QuotaFilterBean bean : dataList) {
                if (!bean.isSelect) {
                    leftOut.add(bean.leagueId);
                }
            }
            ((App) getApplication()).tempLastLeagueFilter = leftOut;
            // This broadcast also reaches filterReceiver, which updates the hidden-match count.
            sendBroadcast(new Intent(DataListFragment.ACTION_DATA_FILTED));
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_quota_filter, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            QuotaFilterBean bean = dataList.get(position);
            holder.filter_text.setText(bean.leagueName);
            holder.filter_text.setSelected(bean.isSelect);
            // The click listener gets the bean itself, so it changes the same object the count and
            // sendReceiver read.
            holder.filter_text.setOnClickListener(new QuotaFilterItemClickListener(this, bean));
        }

        @Override
        public int getItemCount() {
            return dataList.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            final TextView filter_text;

            ViewHolder(View itemView) {
                super(itemView);
                filter_text = itemView.findViewById(R.id.filter_text);
            }
        }
    }
}
