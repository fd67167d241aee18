/*
 * Drives a RecyclerView of ExpertRecommend entries inflated from item_expert_recommend. setData
 * replaces the adapter's own list and triggers a full refresh. onCreateViewHolder inflates rows
 * whose views MyViewHolder looks up once, and onBindViewHolder fills them with the expert's
 * avatar, name, profit rate, league, match time, teams and creation time. Each bind attaches two
 * listeners: the row container opens NewSpecialAnyActivity for the recommendation, and the avatar
 * opens ExpertDetailsActivity for the expert.
 */
package com.velverio.zqzj.module.newhome.adapter;

import android.annotation.SuppressLint;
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
import com.velverio.zqzj.module.mycenter.activity.ExpertDetailsActivity;
import com.velverio.zqzj.module.newcircle.activities.NewSpecialAnyActivity;
import com.velverio.zqzj.module.newhome.model.ExpertRecommend;
import com.velverio.zqzj.util.Glide.GlideLoader;
import com.velverio.zqzj.util.Utils;
import com.velverio.zqzj.util.adapter.IndexCompanyAdapter;
import com.velverio.zqzj.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class ExpertRecommendAdapter extends RecyclerView.Adapter<ExpertRecommendAdapter.MyViewHolder> {

    private final Context context;
    /**
     * The adapter owns these entries; getItemCount and onBindViewHolder read them, and setData
     * refills the list in place.
     */
    private List<ExpertRecommend> expertRecommendList = new ArrayList<>();
    private IndexCompanyAdapter.OnItemClickListener onItemClickListener;
    private int pos;


    public void setOnItemClickListener(IndexCompanyAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public ExpertRecommendAdapter(Context context) {
        this.context = context;
    }

    /**
     * A null list empties the adapter. notifyDataSetChanged then rebinds every visible row, since
     * no finer change is reported.
     */
    public void setData(List<ExpertRecommend> expertRecommendList) {
        this.expertRecommendList.clear();
        if (expertRecommendList != null) {
            this.expertRecommendList.addAll(expertRecommendList);
        }
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but without attaching gives the row the parent's layout
        // params, while RecyclerView does the attaching itself.
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_expert_recommend, parent, false));
    }

    @SuppressLint("NewApi")
    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // The entry is captured as final so the avatar listener can still use it after this method
        // returns.
        final ExpertRecommend expertRecommend = expertRecommendList.get(position);
        GlideLoader.loadURL(context, expertRecommend.UserHeadUrl, R.mipmap.ic_default_head, holder.iv_author_head);
        holder.tv_UserDisName.setText(expertRecommend.UserDisName);
        holder.tv_ProfitRate.setText(expertRecommend.ProfitRate);
        holder.tv_LeagueName_CN.setText(expertRecommend.LeagueName_CN);
        holder.tv_MatchTimeStamp.setText(Utils.msToDate(expertRecommend.MatchTimeStamp));
        holder.tv_TeamName.setText(expertRecommend.HomeTeamName_CN + "  vs  " + expertRecommend.GuestTeamName_CN);
        holder.tv_CreateTimeStamp.setText(Utils.msToDate3(expertRecommend.CreateTimeStamp));
        holder.ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                Intent intent = new Intent(context, NewSpecialAnyActivity.class);
                // The row listener looks the entry up again by the bound position when clicked,
                // rather than using the captured entry, and sends RecommendId as a String under
                // "id".
                intent.putExtra("id", String.valueOf(expertRecommendList.get(position).RecommendId));
                context.startActivity(intent);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        holder.iv_author_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // The call passes 0 and the expert's UserCid, the same form of call that
                // ExpertCircleAdapter uses.
                ExpertDetailsActivity.start(context, 0, expertRecommend.UserCid);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count follows the owned list, so it stays zero until setData supplies entries.
        return expertRecommendList.size();
    }

    /**
     * Holds a row's child views, looked up once per inflated row so that rebinding a recycled row
     * avoids repeated findViewById calls.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        private final CircleImageView iv_author_head;
        private final TextView tv_UserDisName;
        private final TextView tv_ProfitRate;
        private final TextView tv_LeagueName_CN;
        private final TextView tv_MatchTimeStamp;
        private final TextView tv_TeamName;
        private final TextView tv_CreateTimeStamp;
        private final LinearLayout ll;

        public MyViewHolder(View itemView) {
            super(itemView);
            iv_author_head = (CircleImageView) itemView.findViewById(R.id.iv_author_head);
            tv_UserDisName = (TextView) itemView.findViewById(R.id.tv_UserDisName);
            tv_ProfitRate = (TextView) itemView.findViewById(R.id.tv_ProfitRate);
            tv_LeagueName_CN = (TextView) itemView.findViewById(R.id.tv_LeagueName_CN);
            tv_MatchTimeStamp = (TextView) itemView.findViewById(R.id.tv_MatchTimeStamp);
            tv_TeamName = (TextView) itemView.findViewById(R.id.tv_TeamName);
            tv_CreateTimeStamp = (TextView) itemView.findViewById(R.id.tv_CreateTimeStamp);
            ll = (LinearLayout) itemView.findViewById(R.id.ll);
        }
    }
}
