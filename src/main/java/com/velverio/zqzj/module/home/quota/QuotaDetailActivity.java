/*
 * Fetches one match's odds with QueryMatchQuotaData(matchId) and keeps them in `odds`. show turns
 * the records of the checked kind into five-string rows for RecordAdapter. Switching the radio
 * group re-runs show on the stored odds without a new request. The response also calls show with
 * whatever is checked at that moment, so a choice made before the data arrived still applies.
 */
package com.velverio.zqzj.module.home.quota;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.calrinex.library.util.ToastUtil;
import com.google.gson.Gson;
import com.velverio.zqzj.R;
import com.velverio.zqzj.framework.imp.activity.BaseActivity;
import com.velverio.zqzj.net.request.ParserResponse;
import com.velverio.zqzj.net.uitl.UnifyResponse;
import com.velverio.zqzj.util.MyTextUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 指数详情 of one match (from a company line of DataListFragment): every company's odds and their
 * changes (/api/DataBase/IndexDetail), as 欧赔, 亚盘 or 大小球.
 */
public class QuotaDetailActivity extends BaseActivity {

    /**
     * FLAG_ACTIVITY_NEW_TASK is added only for non-Activity contexts; the match id travels as
     * "matchId".
     */
    public static void start(Context context, String matchId) {
        Intent intent = new Intent(context, QuotaDetailActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("matchId", matchId);
        context.startActivity(intent);
    }

    /**
     * Null until a successful response; show treats null as no records.
     */
    private QuotaBean.AsianPlatePageList odds;
    /**
     * One adapter for the whole screen; show swaps its rows.
     */
    private final RecordAdapter adapter = new RecordAdapter();
    private TextView tv_empty, tv_item1, tv_item2, tv_item3;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quota_detail);
        tv_empty = findViewById(R.id.tv_empty);
        tv_item1 = findViewById(R.id.tv_item1);
        tv_item2 = findViewById(R.id.tv_item2);
        tv_item3 = findViewById(R.id.tv_item3);
        RecyclerView list = findViewById(R.id.view_ListView);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        findViewById(R.id.btn_Left).setOnClickListener(v -> finish());
        RadioGroup rg = findViewById(R.id.rg);
        rg.setOnCheckedChangeListener((group, checkedId) -> show(checkedId));
        query(getIntent().getStringExtra("matchId"));
    }

    private void query(String matchId) {
        request(new UnifyResponse(this) {
            @Override
            protected void onRequestNext(ParserResponse response) {
                if (response.isSuccessful()) {
                    odds = new Gson().fromJson(response.getModel(), QuotaBean.AsianPlatePageList.class);
                    // Reads the current check again, since the user may have switched tabs while
                    // the request ran.
                    show(((RadioGroup) findViewById(R.id.rg)).getCheckedRadioButtonId());
                } else {
                    ToastUtil.getInstace(QuotaDetailActivity.this).show(MyTextUtil.handleNull(response.getMsg()));
                }
            }
        }, getRequestApi().QueryMatchQuotaData(matchId));
    }

    /** The records of the checked kind, one line each: company, time of the change, three values. */
    private void show(int checkedId) {
        List<String[]> rows = new ArrayList<>();
        // rb_yapan gives home, handicap and away values; rb_daxiao gives over, handicap and under.
        if (checkedId == R.id.rb_yapan) {
            setTitles("主队", "盘口", "客队");
            if (odds != null && odds.AIHistoricaDataList != null) {
                for (QuotaBean.AsianPlatePageList.YapanChangeRecordBean r : odds.AIHistoricaDataList) {
                    rows.add(new String[]{r.CompanyName, r.ChangeTime, r.HD_ZD, r.HD_PK, r.HD_KD});
                }
            }
        } else if (checkedId == R.id.rb_daxiao) {
            setTitles("大球", "盘口", "小球");
            if (odds != null && odds.SDHistoricaDataList != null) {
                for (QuotaBean.AsianPlatePageList.DaxiaoqiuChangeRecordBean r : odds.SDHistoricaDataList) {
                    rows.add(new String[]{r.CompanyName, r.ChangeTime, r.HD_DQ, r.HD_PK, r.HD_XQ});
                }
            }
        } else {
            // Any other id falls here as win, draw and loss, including -1 when nothing is checked.
            setTitles("胜", "平", "负");
            if (odds != null && odds.OddsChangeRecordList != null) {
                for (QuotaBean.AsianPlatePageList.OupeiChangeRecordBean r : odds.OddsChangeRecordList) {
                    rows.add(new String[]{r.CompanyName, r.ChangeTime, r.Odds_Win, r.Odds_Flat, r.Odds_Negative});
                }
            }
        }
        // The rows are replaced as a whole, never merged with the previous tab's rows.
        adapter.rows = rows;
        adapter.notifyDataSetChanged();
        // The empty hint shows only when data has arrived and this kind has no records; before
        // data, or after a failure, it stays hidden.
        tv_empty.setVisibility(odds != null && rows.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Sets the three column headings above the value cells.
     */
    private void setTitles(String one, String two, String three) {
        tv_item1.setText(one);
        tv_item2.setText(two);
        tv_item3.setText(three);
    }

    private static class RecordAdapter extends RecyclerView.Adapter<RecordAdapter.ViewHolder> {

        /**
         * Each array holds company, change time, then three values, in the order of
         * ViewHolder.cells.
         */
        List<String[]> rows = new ArrayList<>();

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_quota_record, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            String[] row = rows.get(position);
            // Rows built by show have five entries, one per cell; nulls show as handleNull gives
            // them.
            for (int i = 0; i < row.length; i++) {
                holder.cells[i].setText(MyTextUtil.handleNull(row[i]));
            }
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }

        static class ViewHolder extends RecyclerView.ViewHolder {
            final TextView[] cells;

            ViewHolder(View itemView) {
                super(itemView);
                // This order must match the row arrays built in show.
                cells = new TextView[]{itemView.findViewById(R.id.tv_company), itemView.findViewById(R.id.tv_time),
                        itemView.findViewById(R.id.tv_item1), itemView.findViewById(R.id.tv_item2), itemView.findViewById(R.id.tv_item3)};
            }
        }
    }
}
