/*
 * Shows a filtered list of match rows in a RecyclerView, each with league, kickoff time, score or
 * "vs", team ranks, card counts, a match status and a ball icon that can spin. setData replaces
 * the full list and setFilter replaces a list of league ids to hide; both end in filterData, which
 * rebuilds the visible list from the full one, toggles the empty-state footer and refreshes.
 * Tapping a row saves both teams' names and ids to shared preferences, then opens the detail
 * screen with the match id. Tapping the favorite icon deletes the match from the local database
 * and from both lists. Each holder drives its own rotation loop through a Handler while attached.
 */
package com.velverio.zqzj.module.home.match_v2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrinex.library.util.DataCacheUtil;
import com.calrinex.library.util.SpannableStringUtil;
import com.calrinex.library.util.ViewOptimizeUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.velverio.zqzj.R;
import com.velverio.zqzj.module.home.match.MatchBean;
import com.velverio.zqzj.module.match.detail.MatchDetailActivity;
import com.velverio.zqzj.util.MyTextUtil;
import com.velverio.zqzj.util.TimeUtil;
import com.velverio.zqzj.util.module.MatchDataUtil;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class MatchAdapter1 extends RecyclerView.Adapter<MatchAdapter1.MyViewHolder> {

    /**
     * Full list as last passed to setData; filterData reads from it and never changes it.
     */
    private List<MatchBean> all = new ArrayList<>();
    /**
     * Visible subset of all after league filtering; getItemCount and onBindViewHolder index only
     * into this list, so adapter positions are positions in temp.
     */
    private List<MatchBean> temp = new ArrayList<>();
    /**
     * League ids to hide: a match whose LeagueId is in this list is left out of temp, and an empty
     * list shows every match.
     */
    private List<String> filter = new ArrayList<>();
    private Context context;
    /**
     * Header and footer may be null, and each use checks for that first; the footer is shown only
     * while temp is empty.
     */
    private final View view_header;
    private final View view_footer;
    private DataCacheUtil dataCacheUtil;

    public MatchAdapter1(Context context, View view_header, View view_footer) {
        this.context = context;
        this.view_header = view_header;
        this.view_footer = view_footer;
        dataCacheUtil = DataCacheUtil.getInstace(context);
    }

    /**
     * Copies the entries instead of keeping the caller's list, so the caller's later changes do
     * not reach the adapter. Null or empty input leaves all empty, which makes filterData show the
     * footer. The current filter stays in force and is applied again.
     */
    public void setData(List<MatchBean> data) {
        all.clear();
        temp.clear();
        if (data != null && data.size() > 0) {
            all.addAll(data);
        }
        if (view_header != null) {
            ViewOptimizeUtil.setVisibility(view_header, View.VISIBLE);//显示头部视图
        }
        filterData();//在这里过滤数据
    }

    /**
     * Replaces the filter with a copy; null clears it, so every match in all becomes visible
     * again. The full list is not touched.
     */
    public void setFilter(List<String> filter) {
        this.filter.clear();
        if (filter != null) {
            this.filter.addAll(filter);
        }
        filterData();//在这里过滤数据
    }

    /**
     * Example: all holds matches with league ids A, B, A and filter is [A]; temp ends up with just
     * the B match, the footer is hidden and one row is shown.
     */
    private void filterData() {
        temp.clear();
        if (filter.size() == 0) {
            temp.addAll(all);
        } else {
            for (int i = 0; i < all.size(); i++) {
                MatchBean bean = all.get(i);
                if (!filter.contains(bean.LeagueId)) {
                    temp.add(bean);
                }
            }
        }
        if (view_footer != null) {
            ViewOptimizeUtil.setVisibility(view_footer, temp.size() > 0 ? View.GONE : View.VISIBLE);//显示暂无数据
        }
        // A full refresh is used because the visible set can change anywhere in the list, not at a
        // single position.
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_match, parent, false));
    }

    /**
     * needRoll is the value left by the latest bind of this holder; when set, the first rotation
     * tick comes 300 ms after the row is attached.
     */
    @Override
    public void onViewAttachedToWindow(MyViewHolder holder) {
        if (holder.needRoll) {
            holder.handler.postDelayed(holder.getRunnableInstance(), 300);
        }
        super.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(MyViewHolder holder) {
        // Removing the posted runnable drops a pending tick when the row leaves the screen; the
        // same instance is reposted if the row is attached again.
        if (holder.runnable != null) {
            holder.handler.removeCallbacks(holder.runnable);
        }
        super.onViewDetachedFromWindow(holder);
    }

    @SuppressLint("NewApi")
    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // position is an index into temp, the filtered list, not into all.
        final MatchBean bean = temp.get(position);
        int defaultColor;//默认字体颜色值
        //比赛状态
        if (TextUtils.equals(bean.MatchState, "0")) {
            //未开始
            ViewOptimizeUtil.setVisibility(holder.layout_card, View.GONE);//隐藏比分-半场比分和角球
            defaultColor = ContextCompat.getColor(context, R.color.Color_Gray_Lv2_TitleLv2);
            holder.tv_score.setText("vs");//显示vs
            holder.tv_score.setTextColor(defaultColor);
        } else {
            ViewOptimizeUtil.setVisibility(holder.layout_card, View.VISIBLE);//显示比分-半场比分和角球
            defaultColor = ContextCompat.getColor(context, R.color.Color_Gray_Lv1_TitleLv1);
            //半场比分
            holder.tv_halfScore.setText(SpannableStringUtil.newInstance(MessageFormat.format("半%t{0}-{1}%t", bean.HomeTeamHalfScore, bean.GuestTeamHalfScore)).addForegroundColorSpan(defaultColor));
            //角球比分
            holder.tv_corner.setText(SpannableStringUtil.newInstance(MessageFormat.format("角%t{0}-{1}%t", bean.HomeTeamCorner, bean.GuestTeamCorner)).addForegroundColorSpan(defaultColor));
            // INVISIBLE rather than GONE keeps the corner view's space, so rows with and without
            // corner data line up.
            holder.tv_corner.setVisibility(bean.HasCorner ? View.VISIBLE : View.INVISIBLE);//没角球数据则不显示角球
            //全场比分
            holder.tv_score.setText(MessageFormat.format("{0}-{1}", bean.HomeTeamScore, bean.GuestTeamScore));
            holder.tv_score.setTextColor(defaultColor);
        }
        //联赛-名称
        holder.tv_leagueName.setText(MyTextUtil.handleNull(bean.LeagueName_CN));
        String leagueColor = MyTextUtil.handleNull(bean.LeagueColor);
        // A non-empty LeagueColor goes through Color.parseColor, which throws
        // IllegalArgumentException for text it cannot read; an empty one falls back to the primary
        // gray.
        holder.tv_leagueName.setTextColor(TextUtils.isEmpty(leagueColor) ? ContextCompat.getColor(context, R.color.Color_Gray_Lv1_TitleLv1) : Color.parseColor(leagueColor));
        //时间
        holder.tv_time.setText(TimeUtil.parseTime(MyTextUtil.handleNull(bean.MatchDateTime).replace("T", " "), "yyyy-MM-dd HH:mm:ss", "HH:mm"));
        // The 'T' between date and time is replaced by a space so the text matches "yyyy-MM-dd
        // HH:mm:ss"; only hour and minute are shown.
        holder.tv_time.setTextColor(defaultColor);
        ///对阵-主场排名
        String homeRank = "";
        // Keeps only digit characters, so an order text with letters around "5" becomes "5" and is
        // shown as "[5] "; with no digits the rank view gets empty text.
        for (int i = 0; i < bean.HomeTeamOrder.length(); i++) {
            if (Character.isDigit(bean.HomeTeamOrder.charAt(i))) {
                homeRank += bean.HomeTeamOrder.charAt(i);
            }
        }
        //对阵-客场排名
        String guestRank = "";
        for (int i = 0; i < bean.GuestTeamOrder.length(); i++) {
            if (Character.isDigit(bean.GuestTeamOrder.charAt(i))) {
                guestRank += bean.GuestTeamOrder.charAt(i);
            }
        }
        holder.tv_homeRank.setText(TextUtils.isEmpty(homeRank) ? "" : "[" + MyTextUtil.handleNull(homeRank) + "] ");//主场球队排名
        holder.tv_homeRank.setTextColor(defaultColor);
        // Team names pass through Html.fromHtml, so markup inside a name is rendered instead of
        // shown as tags.
        holder.tv_homeName.setText(Html.fromHtml(MyTextUtil.handleNull(bean.HomeTeamName_CN)));//主场球队名称
        holder.tv_homeName.setTextColor(defaultColor);
        holder.tv_guestName.setText(Html.fromHtml(MyTextUtil.handleNull(bean.GuestTeamName_CN)));//客场球队名称
        holder.tv_guestName.setTextColor(defaultColor);
        holder.tv_guestRank.setText(TextUtils.isEmpty(guestRank) ? "" : "[" + MyTextUtil.handleNull(guestRank) + "] ");//客场球队排名
        holder.tv_guestRank.setTextColor(defaultColor);
        //比赛状态
        holder.tv_matchStatus.setText(MatchDataUtil.getMatchStateStr(context, bean.MatchState, bean.MatchRunTime));
        // The label comes from MatchDataUtil using state and run time; states "1" and "3" are dark
        // red, "0" secondary gray and every other state primary gray.
        if (TextUtils.equals(bean.MatchState, "1") || TextUtils.equals(bean.MatchState, "3")) {
            holder.tv_matchStatus.setTextColor(ContextCompat.getColor(context, R.color.dark_red));//红色字体
        } else if (TextUtils.equals(bean.MatchState, "0")) {
            holder.tv_matchStatus.setTextColor(ContextCompat.getColor(context, R.color.Color_Gray_Lv2_TitleLv2));//默认字体颜色
        } else {
            holder.tv_matchStatus.setTextColor(ContextCompat.getColor(context, R.color.Color_Gray_Lv1_TitleLv1));//默认字体颜色
        }
        //主场红牌
        holder.tv_homeRedCard.setText(String.valueOf(bean.HomeTeamRedCard));
        //主场黄牌
        holder.tv_homeYellowCard.setText(String.valueOf(bean.HomeTeamYellowCard));
        //客场红牌
        holder.tv_guestRedCard.setText(String.valueOf(bean.GuestTeamRedCard));
        //客场黄牌
        holder.tv_guestYellowCard.setText(String.valueOf(bean.GuestTeamYellowCard));
        // The counts are always set, but a view is hidden while its count is zero.
        ViewOptimizeUtil.setVisibility(holder.tv_homeRedCard, bean.HomeTeamRedCard == 0 ? View.GONE : View.VISIBLE);
        ViewOptimizeUtil.setVisibility(holder.tv_homeYellowCard, bean.HomeTeamYellowCard == 0 ? View.GONE : View.VISIBLE);
        ViewOptimizeUtil.setVisibility(holder.tv_guestRedCard, bean.GuestTeamRedCard == 0 ? View.GONE : View.VISIBLE);
        ViewOptimizeUtil.setVisibility(holder.tv_guestYellowCard, bean.GuestTeamYellowCard == 0 ? View.GONE : View.VISIBLE);
        //走地状态
        if (TextUtils.isEmpty(bean.ZouDiState)) {
            ViewOptimizeUtil.setVisibility(holder.iv_rollBall, View.GONE);
            holder.needRoll = false;//不需要轮播滚球
        } else {
            ViewOptimizeUtil.setVisibility(holder.iv_rollBall, View.VISIBLE);
            if (TextUtils.equals(bean.ZouDiState, "2")) {
                holder.needRoll = true;//需要轮播滚球
            } else {
                holder.needRoll = false;//不需要轮播滚球
            }
        }
        //进入比赛详情
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // The team names and ids are written before the detail screen starts; apply()
                // saves them in the background rather than blocking the click.
                SharedPreferences.Editor editor = DataCacheUtil.getInstace(context).getSPF().edit();
                editor.putString("nowHomeTeamName", bean.HomeTeamName_CN);  //当前主队名称
                editor.putString("nowGuestTeamName", bean.GuestTeamName_CN); //当前客队名称
                editor.putString("nowHomeTeamId", bean.HomeTeamId);  //当前主队Id
                editor.putString("nowGuestTeamId", bean.GuestTeamId);   //当前客队Id
                editor.apply();
                MatchDetailActivity.Companion.start(context, bean.MatchId);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // Every bound row shows the icon in its selected state; a tap always removes the match.
        holder.iv_favorite.setSelected(true);//设置收藏是亮的

        //收藏监听事件，点击取消收藏就在页面上删除该item
        holder.iv_favorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                //移除数据库中已选的id,和显示页面的数据
                DataSupport.deleteAll(MatchBean.class, "MatchId = ?", bean.MatchId);
                all.remove(bean);
                temp.remove(position);
                notifyItemRemoved(position);
                if (view_footer != null) {
                    ViewOptimizeUtil.setVisibility(view_footer, temp.size() > 0 ? View.GONE : View.VISIBLE);//显示暂无数据
                }
                // The full refresh after notifyItemRemoved rebinds every row, so each click
                // listener captures its new position; the rows after the removed one have moved up
                // by one.
                notifyDataSetChanged();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public int getItemCount() {
        // Counts only the filtered rows, so hidden leagues produce no items.
        return temp.size();
    }

    /**
     * Caches the row's views and owns that row's rotation state, which lives as long as the holder
     * is reused.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_leagueName;
        private TextView tv_time;
        private TextView tv_halfScore;
        private TextView tv_corner;
        private ImageView iv_rollBall;
        private TextView tv_matchStatus;
        private TextView tv_score;
        private TextView tv_homeRank;
        private TextView tv_homeName;
        private TextView tv_guestName;
        private TextView tv_guestRank;
        private ImageView iv_favorite;
        private TextView tv_homeRedCard;
        private TextView tv_homeYellowCard;
        private TextView tv_guestRedCard;
        private TextView tv_guestYellowCard;
        private LinearLayout layout_card;
        /**
         * Current angle in degrees, kept in 0 to 359 by the modulo in handleMessage.
         */
        private int rollBallRotation;
        /**
         * A Handler built with no Looper uses the Looper of the thread that creates the holder,
         * which is where onCreateViewHolder runs.
         */
        private Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 0) {
                    // Each tick adds deltaRotation: at 30 degrees and about 300 ms per tick, a
                    // full turn takes 12 ticks, roughly 3.6 seconds.
                    rollBallRotation = (rollBallRotation + deltaRotation) % 360;
                    iv_rollBall.setRotation(rollBallRotation);//滚球开始转了
                    if (needRoll) {
                        postDelayed(getRunnableInstance(), 300);
                    } else {
                        // Clearing the field marks the loop as stopped; the next attach creates a
                        // new runnable through getRunnableInstance.
                        runnable = null;
                    }
                }
            }
        };
        /**
         * Shared by attach, detach and the handler; it is null before the first tick is scheduled
         * and again after the loop stops by itself.
         */
        private Runnable runnable;
        private boolean needRoll = false;
        /**
         * Degrees added to the angle on each tick.
         */
        private int deltaRotation = 30;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_leagueName = (TextView) itemView.findViewById(R.id.tv_leagueName);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_halfScore = (TextView) itemView.findViewById(R.id.tv_halfScore);
            tv_corner = (TextView) itemView.findViewById(R.id.tv_corner);
            iv_rollBall = (ImageView) itemView.findViewById(R.id.iv_rollBall);
            tv_matchStatus = (TextView) itemView.findViewById(R.id.tv_matchStatus);
            tv_score = (TextView) itemView.findViewById(R.id.tv_score);
            tv_homeRank = (TextView) itemView.findViewById(R.id.tv_homeRank);
            tv_homeName = (TextView) itemView.findViewById(R.id.tv_homeName);
            tv_guestName = (TextView) itemView.findViewById(R.id.tv_guestName);
            tv_guestRank = (TextView) itemView.findViewById(R.id.tv_guestRank);
            iv_favorite = (ImageView) itemView.findViewById(R.id.iv_favorite);
            tv_homeRedCard = (TextView) itemView.findViewById(R.id.tv_homeRedCard);
            tv_homeYellowCard = (TextView) itemView.findViewById(R.id.tv_homeYellowCard);
            tv_guestRedCard = (TextView) itemView.findViewById(R.id.tv_guestRedCard);
            tv_guestYellowCard = (TextView) itemView.findViewById(R.id.tv_guestYellowCard);
            layout_card = (LinearLayout) itemView.findViewById(R.id.layout_card);
        }

        //滚球开始转动
        private Runnable getRunnableInstance() {
            // Created once and reused so that removeCallbacks in onViewDetachedFromWindow gets the
            // same instance that was posted. The runnable only sends message 0, so the rotation
            // work runs in handleMessage.
            if (runnable == null) {
                runnable = new Runnable() {
                    @Override
                    public void run() {
                        handler.sendEmptyMessage(0);
                    }
                };
            }
            return runnable;
        }
    }
}
