/*
 * Binds a list of match records into RecyclerView rows showing league, kickoff time, teams, score,
 * cards and status, and lets each row open the match detail screen or mark its match as followed.
 * setData replaces the rows, flags each record whose MatchId is in the followed-id list, shows the
 * header only when there are rows and the footer only when there are none, then refreshes. For
 * matches in states 1, 2 or 3 that have live betting, each view holder rotates a ball icon 30
 * degrees every 300 ms through its own Handler. The rotation loop is started when the row is
 * attached to the window and cancelled when it is detached.
 */
package com.velverio.zqzj.module.home.match_v2;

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
import com.velverio.zqzj.R;
import com.velverio.zqzj.module.home.match.MatchBean;
import com.velverio.zqzj.module.match.detail.MatchDetailActivity;
import com.velverio.zqzj.util.MyTextUtil;
import com.velverio.zqzj.util.TimeUtil;
import com.velverio.zqzj.util.module.MatchDataUtil;

import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class MatchAdapter2 extends RecyclerView.Adapter<MatchAdapter2.MyViewHolder> {

    private Context context;
    private View view_header;
    private View view_footer;
    /**
     * The adapter's own list: setData copies the references into it, so later changes to the
     * caller's list don't affect the rows, but the MatchBean objects are shared and their isFocus
     * is overwritten.
     */
    private List<MatchBean> temp = new ArrayList<>(); // 数据源

    /**
     * Matched against MatchId with List.contains, so ids must be equal strings; a null MatchId is
     * only matched by a null entry.
     */
    private List<String> focus = new ArrayList<>(); // “关注”比赛的id列表

    public MatchAdapter2(Context context, View header, View footer) {
        this.context = context;
        this.view_header = header;
        this.view_footer = footer;
    }

    /**
     * A null or empty match list clears all rows, and a null id list means nothing is followed.
     * For example, with ids ["12"], the bean whose MatchId is "12" gets isFocus true and every
     * other bean gets false, even if it was true before.
     */
    public void setData(List<MatchBean> temp, List<String> focusMatchIds) {
        this.temp.clear();
        this.focus.clear();
        if (temp != null && temp.size() > 0) this.temp.addAll(temp);
        if (focusMatchIds != null) this.focus.addAll(focusMatchIds);
        ViewOptimizeUtil.setVisibility(view_header, this.temp.size() > 0 ? View.VISIBLE : View.GONE);
        for (int i = 0; i < this.temp.size(); i++) {
            this.temp.get(i).isFocus = this.focus.contains(this.temp.get(i).MatchId);
        }
        ViewOptimizeUtil.setVisibility(view_footer, this.temp.size() > 0 ? View.GONE : View.VISIBLE);
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view =  LayoutInflater.from(context).inflate(R.layout.item_match, parent, false);
        return new MyViewHolder(view);
    }

    /**
     * needRoll was set during binding, so the first rotation tick comes 300 ms after the row
     * becomes visible; the same Runnable instance is posted so onViewDetachedFromWindow can cancel
     * it.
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
        // A null runnable means no loop is running; removing the pending callback stops the 300 ms
        // chain for rows scrolled off screen.
        if (holder.runnable != null) {
            holder.handler.removeCallbacks(holder.runnable);
        }
        super.onViewDetachedFromWindow(holder);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final MatchBean bean = temp.get(position);

        // INVISIBLE rather than GONE keeps the icon's space so the row layout doesn't shift
        // between matches.
        holder.iv_rollBall.setVisibility(bean.HasZouDi ? View.VISIBLE : View.INVISIBLE);
        // Reset on every bind because holders are recycled: if the previous match was spinning,
        // the next tick sees false, doesn't repost and clears runnable.
        holder.needRoll = false;


        int colorId;
        // 赛程（未开赛）
        if (TextUtils.equals(bean.MatchState, "0")) {
            ViewOptimizeUtil.setVisibility(holder.layout_card, View.GONE);
            colorId = ContextCompat.getColor(context, R.color.Color_Gray_Lv2_TitleLv2);
            holder.tv_score.setText("vs");
            holder.tv_score.setTextColor(colorId);

        } else { // 赛果（或"进行中"）
            ViewOptimizeUtil.setVisibility(holder.layout_card, View.VISIBLE);
            colorId = ContextCompat.getColor(context, R.color.Color_Gray_Lv1_TitleLv1);
            // The half-time text is built around %t markers and colored with colorId by
            // SpannableStringUtil; half scores of 1 and 0 give 半%t1-0%t.
            holder.tv_halfScore.setText(SpannableStringUtil.newInstance(MessageFormat.format("半%t{0}-{1}%t", bean.HomeTeamHalfScore, bean.GuestTeamHalfScore))
                    .addForegroundColorSpan(colorId));
            // 有“角球”数据时才显示
            holder.tv_corner.setVisibility((bean.HasCorner) ? View.VISIBLE : View.INVISIBLE);
            holder.tv_corner.setText(SpannableStringUtil.newInstance(MessageFormat.format("角%t{0}-{1}%t", bean.HomeTeamCorner, bean.GuestTeamCorner))
                            .addForegroundColorSpan(colorId));
            // For example, a home score of 2 and an away score of 1 show as 2-1 in the
            // finished/running color.
            holder.tv_score.setText(MessageFormat.format("{0}-{1}", bean.HomeTeamScore, bean.GuestTeamScore));
            holder.tv_score.setTextColor(colorId);

            // “走地”滚球
            if (TextUtils.equals(bean.MatchState, "1") || TextUtils.equals(bean.MatchState, "2") || TextUtils.equals(bean.MatchState, "3")) {
                holder.needRoll = (bean.HasZouDi);
            }

        }

        // 联赛名称
        holder.tv_leagueName.setText(MyTextUtil.handleNull(bean.LeagueName_CN));
        // Color.parseColor throws IllegalArgumentException when a non-empty LeagueColor is not a
        // color string such as "#RRGGBB". An empty one falls back to the darker gray.
        String leagueColor = MyTextUtil.handleNull(bean.LeagueColor);
        holder.tv_leagueName.setTextColor(TextUtils.isEmpty(leagueColor) ? ContextCompat.getColor(context, R.color.Color_Gray_Lv1_TitleLv1) : Color.parseColor(leagueColor));

        // 比赛时间
        holder.tv_time.setText(TimeUtil.parseTime(MyTextUtil.handleNull(bean.MatchDateTime).replace("T", " "), "yyyy-MM-dd HH:mm:ss", "HH:mm"));
        holder.tv_time.setTextColor(colorId);

        // 主队排名
        holder.tv_homeRank.setText(TextUtils.isEmpty(bean.HomeTeamOrder) ? "" :
                "[" + bean.HomeTeamOrder + "] ");
        holder.tv_homeRank.setTextColor(colorId);

        // 主队名称
        holder.tv_homeName.setText(Html.fromHtml(MyTextUtil.handleNull(bean.HomeTeamName_CN)));
        holder.tv_homeName.setTextColor(colorId);

        // 客队名称
        holder.tv_guestName.setText(Html.fromHtml(MyTextUtil.handleNull(bean.GuestTeamName_CN)));
        holder.tv_guestName.setTextColor(colorId);

        // 客队排名
        holder.tv_guestRank.setText(!TextUtils.isEmpty(bean.GuestTeamOrder) ?
                "[" + bean.GuestTeamOrder + "] " : "");
        holder.tv_guestRank.setTextColor(colorId);

        // 赛事状态
        holder.tv_matchStatus.setText(MatchDataUtil.getMatchStateStr(context, bean.MatchState, bean.MatchRunTime + "'"));
        // 赛事状态的颜色
        if (TextUtils.equals(bean.MatchState, "1") || TextUtils.equals(bean.MatchState, "3")) {
            holder.tv_matchStatus.setTextColor(ContextCompat.getColor(context, R.color.dark_red));
        } else if (TextUtils.equals(bean.MatchState, "0")) {
            holder.tv_matchStatus.setTextColor(ContextCompat.getColor(context, R.color.Color_Gray_Lv2_TitleLv2));
        } else {
            holder.tv_matchStatus.setTextColor(ContextCompat.getColor(context, R.color.Color_Gray_Lv1_TitleLv1));
        }

        // 比赛的红黄牌（为0时隐藏）
        holder.tv_homeRedCard.setText(String.valueOf(bean.HomeTeamRedCard));
        holder.tv_homeYellowCard.setText(String.valueOf(bean.HomeTeamYellowCard));
        holder.tv_guestRedCard.setText(String.valueOf(bean.GuestTeamRedCard));
        holder.tv_guestYellowCard.setText(String.valueOf(bean.GuestTeamYellowCard));
        // GONE rather than INVISIBLE lets the card row close up when a team has no cards of that
        // color.
        ViewOptimizeUtil.setVisibility(holder.tv_homeRedCard, bean.HomeTeamRedCard == 0 ? View.GONE : View.VISIBLE);
        ViewOptimizeUtil.setVisibility(holder.tv_homeYellowCard, bean.HomeTeamYellowCard == 0 ? View.GONE : View.VISIBLE);
        ViewOptimizeUtil.setVisibility(holder.tv_guestRedCard, bean.GuestTeamRedCard == 0 ? View.GONE : View.VISIBLE);
        ViewOptimizeUtil.setVisibility(holder.tv_guestYellowCard, bean.GuestTeamYellowCard == 0 ? View.GONE : View.VISIBLE);


        // 整行“item”的点击
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 保存当前比赛的球队名称和id
                SharedPreferences.Editor editor = DataCacheUtil.getInstace(context).getSPF().edit();
                editor.putString("nowHomeTeamName", bean.HomeTeamName_CN);
                editor.putString("nowGuestTeamName", bean.GuestTeamName_CN);
                editor.putString("nowHomeTeamId", bean.HomeTeamId);
                editor.putString("nowGuestTeamId", bean.GuestTeamId);
                editor.apply();

                MatchDetailActivity.Companion.start(context, bean.MatchId);
            }
        });


        // 关注
        holder.iv_favorite.setSelected(bean.isFocus);
        holder.iv_favorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 未关注->关注
                if (!bean.isFocus) {
                    bean.isFocus = true;
                    bean.save();

                    // 关注比赛时，把当前天数记录下来
                    String day = new SimpleDateFormat("yyyy-MM-dd").format(System.currentTimeMillis());
                    DataCacheUtil.getInstace(context)
                            .getSPF().edit()
                            .putString("caringMatchListDay", day)
                            .apply();
                }

                // Rebinding all rows updates this row's favorite icon from the changed isFocus.
                notifyDataSetChanged();
            }
        });

    }

    @Override
    public int getItemCount() {
        return temp.size();
    }

    /**
     * Each holder owns its own Handler and Runnable, so every visible row runs its own rotation
     * loop.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_leagueName;
        private TextView tv_time;
        private TextView tv_halfScore;
        private TextView tv_corner;
        private ImageView iv_rollBall;    // 每0.3s转动一次的“滚球”图标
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


        private boolean needRoll = false; // 是否需要滚球（走地）

        // "走地"滚球的0.3s定时滚动
        private int rollBallRotation; // 以中心为原点，顺时针旋转的角度
        /**
         * 30 degrees per 300 ms tick gives 12 ticks per turn, one full turn every 3.6 s; 330 plus
         * 30 wraps to 0 via the modulo.
         */
        private int deltaRotation = 30; // 0.3s之前和之后的旋转角度差

        /**
         * Created with the no-argument constructor, so it uses the Looper of the thread that
         * builds the holder, which is the thread calling onCreateViewHolder.
         */
        private Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Message 0 is the only tick message, sent by the Runnable each time it runs.
                if (msg.what == 0) {
                    rollBallRotation = (rollBallRotation + deltaRotation) % 360;
                    iv_rollBall.setRotation(rollBallRotation);
                    // The loop keeps reposting while needRoll is true; once it is false the
                    // Runnable is dropped and a new one is made on the next attach.
                    if (needRoll) {
                        this.postDelayed(getRunnableInstance(), 300);
                    } else {
                        runnable = null;
                    }
                }
            }
        };

        private Runnable runnable;

        /**
         * Created lazily and then reused, so the instance passed to postDelayed is the same one
         * removeCallbacks later gets.
         */
        private Runnable getRunnableInstance() {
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


        /**
         * All child views are looked up once here and reused on every bind of this holder.
         */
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
    }
}
