/*
 * Shows many companies' odds for one of three markets chosen by what: 0 for the Europe list, 1 for
 * Asian and 2 for size-ball. setData keeps only the list matching what and clears the other two.
 * getItemCount and onBindViewHolder then read from that same list, so the stored list and what
 * change together. Each row shows the CP and JS values of three columns and colours the two side
 * JS values by their change from CP. A tap opens OddsTrendActivity with a market type and the row
 * position.
 */
package com.velverio.zqzj.util.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.velverio.zqzj.R;
import com.velverio.zqzj.module.newmatch.activity.OddsTrendActivity;
import com.velverio.zqzj.module.newmatch.model.IndexDetailNewBean;

import java.util.ArrayList;
import java.util.List;

public class IndexDetailNewAdapter extends RecyclerView.Adapter<IndexDetailNewAdapter.MyViewHolder> {
    private final Context context;

    public IndexDetailNewAdapter(Context context) {
        this.context = context;
    }

    private List<IndexDetailNewBean.AsianOddsList> asianOddsLists = new ArrayList<>();
    private List<IndexDetailNewBean.EuropeOddsList> europeOddsLists = new ArrayList<>();
    private List<IndexDetailNewBean.SizeBallOddsList> sizeBallOddsLists = new ArrayList<>();
    /**
     * Selects the market. It starts at 1, the Asian list, until setData sets it; values other than
     * 0, 1 and 2 give zero rows.
     */
    private int what = 1;

    /**
     * A what outside 0 to 2 leaves all three lists empty, and so does a null list for the chosen
     * market. The lists are copied into the adapter's own lists before redrawing.
     */
    public void setData(List<IndexDetailNewBean.EuropeOddsList> europeOddsList, List<IndexDetailNewBean.AsianOddsList> asianOddsList, List<IndexDetailNewBean.SizeBallOddsList> sizeBallOddsList, int what) {
        this.europeOddsLists.clear();
        this.asianOddsLists.clear();
        this.sizeBallOddsLists.clear();
        this.what = what;
        if (what == 0) {
            if (europeOddsList != null) {
                this.europeOddsLists.addAll(europeOddsList);
            }
        } else if (what == 1) {
            if (asianOddsList != null) {
                this.asianOddsLists.addAll(asianOddsList);
            }
        } else if (what == 2) {
            if (sizeBallOddsList != null) {
                this.sizeBallOddsLists.addAll(sizeBallOddsList);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_listitem_detail_new, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        String CompanyName;
        double CP_ZD;
        String CP_PK;
        double CP_KD;
        double JS_ZD;
        String JS_PK;
        double JS_KD;
        // Europe odds are already numbers. The Asian and size-ball fields are parsed from strings,
        // and a value that is not a number is shown as 0.0.
        if (what == 0) {
            CompanyName = europeOddsLists.get(position).CompanyName;
            CP_ZD = europeOddsLists.get(position).ChuOdds_Win;
            // The Europe flat value is numeric and is turned into text here, so every market puts
            // a string in the PK column.
            CP_PK = europeOddsLists.get(position).ChuOdds_Flat + "";
            CP_KD = europeOddsLists.get(position).ChuOdds_Negative;
            JS_ZD = europeOddsLists.get(position).JiShiOdds_Win;
            JS_PK = europeOddsLists.get(position).JiShiOdds_Flat + "";
            JS_KD = europeOddsLists.get(position).JiShiOdds_Negative;
        } else if (what == 1) {
            CompanyName = asianOddsLists.get(position).CompanyName;
            CP_ZD = parseOdds(asianOddsLists.get(position).CP_ZD);
            CP_PK = asianOddsLists.get(position).CP_PK;
            CP_KD = parseOdds(asianOddsLists.get(position).CP_KD);
            JS_ZD = parseOdds(asianOddsLists.get(position).JS_ZD);
            JS_PK = asianOddsLists.get(position).JS_PK;
            JS_KD = parseOdds(asianOddsLists.get(position).JS_KD);
        } else if (what == 2) {
            CompanyName = sizeBallOddsLists.get(position).CompanyName;
            // Size-ball rows put their DQ values in the ZD columns and their XQ values in the KD
            // columns, so one layout serves all three markets.
            CP_ZD = parseOdds(sizeBallOddsLists.get(position).CP_DQ);
            CP_PK = sizeBallOddsLists.get(position).CP_PK;
            CP_KD = parseOdds(sizeBallOddsLists.get(position).CP_XQ);
            JS_ZD = parseOdds(sizeBallOddsLists.get(position).JS_DQ);
            JS_PK = sizeBallOddsLists.get(position).JS_PK;
            JS_KD = parseOdds(sizeBallOddsLists.get(position).JS_XQ);
        } else {
            // Defaults keep every local assigned for a what outside 0 to 2.
            CompanyName = "";
            CP_PK = "";
            JS_PK = "";
            CP_ZD = 0.0;
            CP_KD = 0.0;
            JS_ZD = 0.0;
            JS_KD = 0.0;
        }
        holder.tv_CompanyName.setText(CompanyName);
        holder.tv_CP_ZD.setText(CP_ZD + "");
        holder.tv_CP_PK.setText(CP_PK);
        holder.tv_CP_KD.setText(CP_KD + "");
        holder.tv_JS_ZD.setText(JS_ZD + "");
        holder.tv_JS_PK.setText(JS_PK);
        holder.tv_JS_KD.setText(JS_KD + "");
        // A JS value above its CP value turns red, below turns green, and equal uses the subtitle
        // colour. For example, CP_ZD 0.90 and JS_ZD 0.95 give 0.05 and red. Values that did not
        // parse take part as 0.0.
        double ZD = JS_ZD - CP_ZD;
        if (ZD > 0.0f) {
            holder.tv_JS_ZD.setTextColor(context.getResources().getColor(R.color.Color_Level3_Red));
        } else if (ZD < 0.0f) {
            holder.tv_JS_ZD.setTextColor(context.getResources().getColor(R.color.gameGreen));
        } else {
            holder.tv_JS_ZD.setTextColor(context.getResources().getColor(R.color.colorBlackSubtitle));
        }

        double KD = JS_KD - CP_KD;
        if (KD > 0.0f) {
            holder.tv_JS_KD.setTextColor(context.getResources().getColor(R.color.Color_Level3_Red));
        } else if (KD < 0.0f) {
            holder.tv_JS_KD.setTextColor(context.getResources().getColor(R.color.gameGreen));
        } else {
            holder.tv_JS_KD.setTextColor(context.getResources().getColor(R.color.colorBlackSubtitle));
        }
        // The type sent differs from what: Europe (0) sends 1, Asian (1) sends 0, size-ball (2)
        // sends 2, and anything else sends 0. what is read when the tap happens, while position is
        // the one captured at bind. The adapter's context is what starts the activity.
        holder.ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                int type = 0;
                if (what == 0) {
                    type = 1;
                } else if (what == 1) {
                    type = 0;
                } else if (what == 2) {
                    type = 2;
                }
                Intent intent = new Intent(context, OddsTrendActivity.class);
                intent.putExtra("type", type);
                intent.putExtra("position", position);
                context.startActivity(intent);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Returns the number in value, or 0.0 when the text does not parse; "0.85" gives 0.85.
     */
    private static double parseOdds(String value) {
        try {
            return Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return 0.0;
        }
    }

    @Override
    public int getItemCount() {
        // Size of the list chosen by what, or 0 for any other value.
        return (what == 0) ? europeOddsLists.size() : ((what == 1) ? asianOddsLists.size() : (what == 2) ? sizeBallOddsLists.size() : 0);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv_CompanyName, tv_CP_ZD, tv_CP_PK, tv_CP_KD, tv_JS_ZD, tv_JS_PK, tv_JS_KD;
        private final LinearLayout ll;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_CompanyName = itemView.findViewById(R.id.tv_CompanyName);
            tv_CP_ZD = itemView.findViewById(R.id.tv_CP_ZD);
            tv_CP_PK = itemView.findViewById(R.id.tv_CP_PK);
            tv_CP_KD = itemView.findViewById(R.id.tv_CP_KD);
            tv_JS_ZD = itemView.findViewById(R.id.tv_JS_ZD);
            tv_JS_PK = itemView.findViewById(R.id.tv_JS_PK);
            tv_JS_KD = itemView.findViewById(R.id.tv_JS_KD);
            ll = itemView.findViewById(R.id.ll);
        }
    }
}
