/*
 * Shows a list of match events as RecyclerView rows, placing each on either the home half or the
 * guest half of its row. A caller passes events to setNewData, which copies them into the
 * adapter's own list and refreshes every row. The RecyclerView then uses getItemCount,
 * onCreateViewHolder and onBindViewHolder, which reads one event by position and fills the
 * matching half with an icon chosen by event code, a text and a minute. EventHolder looks up a
 * row's child views once, so binding only sets their values.
 */
package com.velverio.zqzj.module.newmatch.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velverio.zqzj.R;
import com.velverio.zqzj.module.newmatch.model.MatchReport;

import java.util.ArrayList;
import java.util.List;

public class EventAdapter extends RecyclerView.Adapter<EventAdapter.EventHolder>{
    /**
     * Used only to get a LayoutInflater for new rows; it is held for the adapter's whole life.
     */
    private Context context;
    /**
     * The adapter's own copy of the events, where list index n is row n; it starts empty, so
     * getItemCount is 0 until setNewData is called.
     */
    private List<MatchReport.MatchEventListBean> matchEventListBeanList = new ArrayList<>();

    public EventAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public EventHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; parent is still
        // passed so the layout's own width and height parameters apply.
        return new EventHolder(LayoutInflater.from(context).inflate(R.layout.item_new_match_detail_live,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull EventHolder holder, int position) {
        MatchReport.MatchEventListBean matchEventListBean = matchEventListBeanList.get(position);
        // Only the exact string "1" selects the home half; any other string, including an empty
        // one, puts the event on the guest half.
        if (matchEventListBean.HomeOrGuest.equals("1")) {
            // Rows are recycled, so every bind sets the visibility of both halves; setting only
            // one would leave a half still showing from an earlier event. INVISIBLE, unlike GONE,
            // keeps the hidden half's space in the layout.
            holder.ll_homeInfo.setVisibility(View.VISIBLE);
            holder.ll_guestInfo.setVisibility(View.INVISIBLE);

            // Twenty codes each map to the mipmap with the same number in its name, for example
            // code 55 to live_matches_55; any other code, such as 6 or 0, gets
            // live_matches_default. The codes are distinct, so the order of the checks does not
            // change the result. The guest branch repeats this mapping on iv_event2, so a new code
            // must be added in both places.
            if (matchEventListBean.EventCode == 1) {
                holder.iv_event1.setImageResource(R.mipmap.live_matches_1);
            } else if (matchEventListBean.EventCode == 7) {
                holder.iv_event1.setImageResource(R.mipmap.live_matches_7);
            } else if (matchEventListBean.EventCode == 8) {
                holder.iv_event1.setImageResource(R.mipmap.live_matches_8);
            } else if (matchEventListBean.EventCode == 12) {
                holder.iv_event1.setImageResource(R.mipmap.live_matches_12);
            } else if (matchEventListBean.EventCode == 2) {
                holder.iv_event1.setImageResource(R.mipmap.live_matches_2);
            } else if (matchEventListBean.EventCode == 3) {
                holder.iv_event1.setImageResource(R.mipmap.live_matches_3);
            } else if (matchEventListBean.EventCode == 9) {
                holder.iv_event1.setImageResource(R.mipmap.live_matches_9);
            } else if (matchEventListBean.EventCode == 55) {
                holder.iv_event1.setImageResource(R.mipmap.live_matches_55);
            } else if (matchEventListBean.EventCode == 11) {
                holder.iv_event1.setImageResource(R.mipmap.live_matches_11);
            } else if (matchEventListBean.EventCode == 4) {
                holder.iv_event1.setImageResource(R.mipmap.live_matches_4);
            } else if (matchEventListBean.EventCode == 5) {
                holder.iv_event1.setImageResource(R.mipmap.live_matches_5);
            } else if (matchEventListBean.EventCode == 13) {
                holder.iv_event1.setImageResource(R.mipmap.live_matches_13);
            } else if (matchEventListBean.EventCode == 14) {
                holder.iv_event1.setImageResource(R.mipmap.live_matches_14);
            } else if (matchEventListBean.EventCode == 15) {
                holder.iv_event1.setImageResource(R.mipmap.live_matches_15);
            } else if (matchEventListBean.EventCode == 16) {
                holder.iv_event1.setImageResource(R.mipmap.live_matches_16);
            } else if (matchEventListBean.EventCode == 20) {
                holder.iv_event1.setImageResource(R.mipmap.live_matches_20);
            } else if (matchEventListBean.EventCode == 17) {
                holder.iv_event1.setImageResource(R.mipmap.live_matches_17);
            } else if (matchEventListBean.EventCode == 19) {
                holder.iv_event1.setImageResource(R.mipmap.live_matches_19);
            } else if (matchEventListBean.EventCode == 18) {
                holder.iv_event1.setImageResource(R.mipmap.live_matches_18);
            }else if (matchEventListBean.EventCode == 21) {
                holder.iv_event1.setImageResource(R.mipmap.live_matches_21);
            } else {
                holder.iv_event1.setImageResource(R.mipmap.live_matches_default);
            }
            // The leader text and the event name are joined with nothing between them.
            holder.tv_event1.setText(matchEventListBean.EventLeader_CN + matchEventListBean.EventName);
            // The minute is followed by an apostrophe, for example 45 becomes 45'.
            holder.tv_time1.setText(matchEventListBean.EventMinutes + "'");
        } else  {
            // Mirror of the home branch: the same visibility swap, icon mapping and texts, written
            // to the guest-side views.
            holder.ll_homeInfo.setVisibility(View.INVISIBLE);
            holder.ll_guestInfo.setVisibility(View.VISIBLE);

            if (matchEventListBean.EventCode == 1) {
                holder.iv_event2.setImageResource(R.mipmap.live_matches_1);
            } else if (matchEventListBean.EventCode == 7) {
                holder.iv_event2.setImageResource(R.mipmap.live_matches_7);
            } else if (matchEventListBean.EventCode == 8) {
                holder.iv_event2.setImageResource(R.mipmap.live_matches_8);
            } else if (matchEventListBean.EventCode == 12) {
                holder.iv_event2.setImageResource(R.mipmap.live_matches_12);
            } else if (matchEventListBean.EventCode == 2) {
                holder.iv_event2.setImageResource(R.mipmap.live_matches_2);
            } else if (matchEventListBean.EventCode == 3) {
                holder.iv_event2.setImageResource(R.mipmap.live_matches_3);
            } else if (matchEventListBean.EventCode == 9) {
                holder.iv_event2.setImageResource(R.mipmap.live_matches_9);
            } else if (matchEventListBean.EventCode == 55) {
                holder.iv_event2.setImageResource(R.mipmap.live_matches_55);
            } else if (matchEventListBean.EventCode == 11) {
                holder.iv_event2.setImageResource(R.mipmap.live_matches_11);
            } else if (matchEventListBean.EventCode == 4) {
                holder.iv_event2.setImageResource(R.mipmap.live_matches_4);
            } else if (matchEventListBean.EventCode == 5) {
                holder.iv_event2.setImageResource(R.mipmap.live_matches_5);
            } else if (matchEventListBean.EventCode == 13) {
                holder.iv_event2.setImageResource(R.mipmap.live_matches_13);
            } else if (matchEventListBean.EventCode == 14) {
                holder.iv_event2.setImageResource(R.mipmap.live_matches_14);
            } else if (matchEventListBean.EventCode == 15) {
                holder.iv_event2.setImageResource(R.mipmap.live_matches_15);
            } else if (matchEventListBean.EventCode == 16) {
                holder.iv_event2.setImageResource(R.mipmap.live_matches_16);
            } else if (matchEventListBean.EventCode == 20) {
                holder.iv_event2.setImageResource(R.mipmap.live_matches_20);
            } else if (matchEventListBean.EventCode == 17) {
                holder.iv_event2.setImageResource(R.mipmap.live_matches_17);
            } else if (matchEventListBean.EventCode == 19) {
                holder.iv_event2.setImageResource(R.mipmap.live_matches_19);
            } else if (matchEventListBean.EventCode == 18) {
                holder.iv_event2.setImageResource(R.mipmap.live_matches_18);
            }else if (matchEventListBean.EventCode == 21) {
                holder.iv_event2.setImageResource(R.mipmap.live_matches_21);
            } else {
                holder.iv_event2.setImageResource(R.mipmap.live_matches_default);
            }
            holder.tv_event2.setText(matchEventListBean.EventLeader_CN + matchEventListBean.EventName);
            holder.tv_time2.setText(matchEventListBean.EventMinutes + "'");
        }

    }

    @Override
    public int getItemCount() {
        // Size of the adapter's copy, so later changes to the caller's list are not seen until
        // setNewData runs again.
        return matchEventListBeanList.size();
    }

    /**
     * Replaces the contents rather than the list object, so the caller's list is not held; a null
     * argument leaves the adapter empty. notifyDataSetChanged then rebinds every visible row. Like
     * any RecyclerView adapter change, call it on the main thread.
     */
    public void setNewData(List<MatchReport.MatchEventListBean> matchEventListBeanList){
        this.matchEventListBeanList.clear();

        if (matchEventListBeanList != null){
            this.matchEventListBeanList.addAll(matchEventListBeanList);
        }

        notifyDataSetChanged();
    }

    /**
     * Caches a row's child views: those ending in 1 belong to the home half and those ending in 2
     * to the guest half.
     */
    class EventHolder extends RecyclerView.ViewHolder{
        private final RelativeLayout ll_homeInfo;
        private final TextView tv_event1;
        private final ImageView iv_event1;
        private final TextView tv_time1;
        private final LinearLayout ll_guestInfo;
        private final View v_shu;
        private final TextView tv_event2;
        private final ImageView iv_event2;
        private final TextView tv_time2;


        /**
         * Each lookup runs once per inflated row rather than once per bind; the ids must exist in
         * item_new_match_detail_live.
         */
        public EventHolder(View itemView) {
            super(itemView);
            ll_homeInfo = itemView.findViewById(R.id.ll_home_info);
            ll_guestInfo = itemView.findViewById(R.id.ll_guest_info);
            v_shu = itemView.findViewById(R.id.v_shu);
            tv_event1 = itemView.findViewById(R.id.tv_event1);
            iv_event1 = itemView.findViewById(R.id.iv_event1);
            tv_time1 = itemView.findViewById(R.id.tv_time1);
            tv_event2 = itemView.findViewById(R.id.tv_event2);
            iv_event2 = itemView.findViewById(R.id.iv_event2);
            tv_time2 = itemView.findViewById(R.id.tv_time2);
        }
    }
}
