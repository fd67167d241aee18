/*
 * Lists one company's odds history, one row per entry with home odds, PanKou, guest odds and
 * change time. Each row's home and guest odds are coloured by comparing them with the row below:
 * red when higher, green when lower, black when equal or unreadable. The last row has no row
 * below, so it shows the iv image with black text instead. setData copies the given list and
 * redraws.
 */
package com.velverio.zqzj.util.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velverio.zqzj.R;
import com.velverio.zqzj.module.newmatch.model.IndexCompanyDetailBean;
import com.velverio.zqzj.util.MyTextUtil;

import java.util.ArrayList;
import java.util.List;

public class IndexCompanyDetailAdapter extends RecyclerView.Adapter<IndexCompanyDetailAdapter.MyViewHolder> {
    private final Context context;

    public IndexCompanyDetailAdapter(Context context) {
        this.context = context;
    }

    /**
     * The adapter's own copy, filled by setData. A null argument leaves it empty.
     */
    private List<IndexCompanyDetailBean.OddsList> oddsLists = new ArrayList<>();

    public void setData(List<IndexCompanyDetailBean.OddsList> oddsLists) {
        this.oddsLists.clear();
        if (oddsLists != null) {
            this.oddsLists.addAll(oddsLists);
        }
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_listitem_company_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        IndexCompanyDetailBean.OddsList oddsList = oddsLists.get(position);
        holder.tv_HomeOdds.setText(MyTextUtil.handleNull(oddsList.HomeOdds));
        holder.tv_PanKou.setText(MyTextUtil.handleNull(oddsList.PanKou));
        holder.tv_GuestOdds.setText(MyTextUtil.handleNull(oddsList.GuestOdds));
        holder.tv_ChangeTime.setText(MyTextUtil.handleNull(oddsList.ChangeTime));
        // Only the last row shows iv. Every other row sets it INVISIBLE, which keeps its space in
        // the layout and stops a recycled holder from keeping it visible.
        if (oddsLists != null && position == oddsLists.size() - 1) {
            holder.iv.setVisibility(View.VISIBLE);
        } else {
            holder.iv.setVisibility(View.INVISIBLE);
        }
        if (oddsLists.size() > 1 && (position < oddsLists.size() - 1)) {
            try {
                // Difference from the next row's value. For example, 0.95 here and 0.90 below
                // gives 0.05, so this value turns red; 0.85 below would give -0.05 and green.
                double home = Double.parseDouble(oddsLists.get(position).HomeOdds) - Double.parseDouble(oddsLists.get(position + 1).HomeOdds);
                if (home > 0.0) {
                    holder.tv_HomeOdds.setTextColor(context.getResources().getColor(R.color.Color_Level3_Red));
                } else if (home < 0.0) {
                    holder.tv_HomeOdds.setTextColor(context.getResources().getColor(R.color.gameGreen));
                } else if (home == 0.0) {
                    holder.tv_HomeOdds.setTextColor(context.getResources().getColor(R.color.colorBlack));
                }

                double guest = Double.parseDouble(oddsLists.get(position).GuestOdds) - Double.parseDouble(oddsLists.get(position + 1).GuestOdds);
                if (guest > 0.0) {
                    holder.tv_GuestOdds.setTextColor(context.getResources().getColor(R.color.Color_Level3_Red));
                } else if (guest < 0.0) {
                    holder.tv_GuestOdds.setTextColor(context.getResources().getColor(R.color.gameGreen));
                } else if (guest == 0.0) {
                    holder.tv_GuestOdds.setTextColor(context.getResources().getColor(R.color.colorBlack));
                }
            } catch (NumberFormatException | NullPointerException e) {
                holder.tv_HomeOdds.setTextColor(context.getResources().getColor(R.color.colorBlack));
                holder.tv_GuestOdds.setTextColor(context.getResources().getColor(R.color.colorBlack));
            }
        } else if (position == oddsLists.size() - 1) {
            holder.tv_HomeOdds.setTextColor(context.getResources().getColor(R.color.colorBlack));
            holder.tv_GuestOdds.setTextColor(context.getResources().getColor(R.color.colorBlack));
        }
    }

    @Override
    public int getItemCount() {
        return oddsLists.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private final ImageView iv;
        private final TextView tv_HomeOdds, tv_PanKou, tv_GuestOdds, tv_ChangeTime;

        public MyViewHolder(View itemView) {
            super(itemView);
            iv = itemView.findViewById(R.id.iv);
            tv_HomeOdds = itemView.findViewById(R.id.tv_HomeOdds);
            tv_PanKou = itemView.findViewById(R.id.tv_PanKou);
            tv_GuestOdds = itemView.findViewById(R.id.tv_GuestOdds);
            tv_ChangeTime = itemView.findViewById(R.id.tv_ChangeTime);
        }
    }
}
