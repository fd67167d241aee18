/*
 * Shows a list of match rows in a RecyclerView and keeps a footer view visible only while that
 * list is empty. setData replaces the backing list and updateData appends to it; both then refresh
 * every row. Binding copies one MatchBean into a cached view holder, and the bound state decides
 * whether the row's ball icon should spin. Attach and detach callbacks start and stop a per-holder
 * Handler loop that turns the icon. Tapping a row saves both team names and ids to shared
 * preferences before opening the detail screen for that match.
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

public class MatchAdapter3 extends RecyclerView.Adapter<MatchAdapter3.MyViewHolder> {

    private Context context;
    /**
     * The only list the adapter reads; it fills this with copies of the caller's items and never
     * keeps the caller's list itself.
     */
    private List<MatchBean> temp = new ArrayList<>();
    private final View view_footer;

    public MatchAdapter3(Context context, View view_footer) {
        this.context = context;
        this.view_footer = view_footer;
    }

    /**
     * A null or empty argument clears the rows, so the footer becomes visible.
     */
    public void setData(List<MatchBean> object) {
        temp.clear();
        if (object != null && object.size() > 0) {
            temp.addAll(object);
        }
        ViewOptimizeUtil.setVisibility(view_footer, temp.size() > 0 ? View.GONE : View.VISIBLE);
        notifyDataSetChanged();
    }

    /**
     * Adds the new items after the existing ones, with no check for duplicates; a null or empty
     * argument leaves the rows as they are but still refreshes them.
     */
    public void updateData(List<MatchBean> object) {
        if (object != null && object.size() > 0) {
            temp.addAll(object);
        }
        ViewOptimizeUtil.setVisibility(view_footer, temp.size() > 0 ? View.GONE : View.VISIBLE);
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching applies the layout_ attributes on the root of item_match.
        View view = LayoutInflater.from(context).inflate(R.layout.item_match, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onViewAttachedToWindow(MyViewHolder holder) {
        // needRoll was set by onBindViewHolder, which runs before the holder is attached, so only
        // rows bound with ZouDiState "2" start spinning, after a 300 ms delay.
        if (holder.needRoll) {
            holder.handler.postDelayed(holder.getRunnableInstance(), 300);
        }
        super.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(MyViewHolder holder) {
        // Reusing one Runnable instance from getRunnableInstance is what lets removeCallbacks find
        // and cancel the pending tick once the row scrolls off.
        if (holder.runnable != null) {
            holder.handler.removeCallbacks(holder.runnable);
        }
        super.onViewDetachedFromWindow(holder);
    }

    @SuppressLint("NewApi")
    @Override
    public void onBindViewHolder(MyViewHolder holder, int pst) {
        final MatchBean bean = temp.get(pst);

        int colorWhileDisabled;
        // State "0" hides the card counts, shows "vs" in place of a score and uses the lighter
        // gray; every other state shows half-time, corner and full scores in the darker gray.
        if (TextUtils.equals(bean.MatchState, "0")) {
            ViewOptimizeUtil.setVisibility(holder.layout_card, View.GONE);
            colorWhileDisabled = ContextCompat.getColor(context, R.color.Color_Gray_Lv2_TitleLv2);
            holder.tv_score.setText("vs");
            holder.tv_score.setTextColor(colorWhileDisabled);
        } else {
            ViewOptimizeUtil.setVisibility(holder.layout_card, View.VISIBLE);
            colorWhileDisabled = ContextCompat.getColor(context, R.color.Color_Gray_Lv1_TitleLv1);
            // The scores are passed to MessageFormat as Integer objects, so they are formatted as
            // numbers; home 2 and guest 1 gives "2-1".
            holder.tv_halfScore.setText(SpannableStringUtil.newInstance(MessageFormat.format("半%t{0}-{1}%t", Integer.valueOf(bean.HomeTeamHalfScore), Integer.valueOf(bean.GuestTeamHalfScore))).addForegroundColorSpan(colorWhileDisabled));
            holder.tv_corner.setText(SpannableStringUtil.newInstance(MessageFormat.format("角%t{0}-{1}%t", Integer.valueOf(bean.HomeTeamCorner), Integer.valueOf(bean.GuestTeamCorner))).addForegroundColorSpan(colorWhileDisabled));
            // INVISIBLE rather than GONE keeps the corner text's space in the layout when no
            // corner data exists.
            holder.tv_corner.setVisibility(bean.HasCorner ? View.VISIBLE : View.INVISIBLE);
            holder.tv_score.setText(MessageFormat.format("{0}-{1}", Integer.valueOf(bean.HomeTeamScore), Integer.valueOf(bean.GuestTeamScore)));
            holder.tv_score.setTextColor(colorWhileDisabled);
        }

        holder.tv_leagueName.setText(MyTextUtil.handleNull(bean.LeagueName_CN));
        // A non-empty LeagueColor must be a string that Color.parseColor accepts, such as "#RRGGBB", or this
        // call throws. An empty one falls back to the darker gray.
        String leagueColor = MyTextUtil.handleNull(bean.LeagueColor);
        holder.tv_leagueName.setTextColor(TextUtils.isEmpty(leagueColor) ? ContextCompat.getColor(context, R.color.Color_Gray_Lv1_TitleLv1) : Color.parseColor(leagueColor));
        // Swapping the "T" for a space turns an ISO-style timestamp into the "yyyy-MM-dd HH:mm:ss"
        // pattern TimeUtil expects, and the output keeps only "HH:mm".
        holder.tv_time.setText(TimeUtil.parseTime(MyTextUtil.handleNull(bean.MatchDateTime).replace("T", " "), "yyyy-MM-dd HH:mm:ss", "HH:mm"));
        holder.tv_time.setTextColor(colorWhileDisabled);

        // Keep only the digits of the team ranking text
        String homeRank = "";
        // HomeTeamOrder and GuestTeamOrder must be non-null, because the loop calls length() on
        // them directly; for "x12y" the loop keeps "12" and the row shows "[12] ".
        for (int i = 0; i < bean.HomeTeamOrder.length(); i++) {
            if (Character.isDigit(bean.HomeTeamOrder.charAt(i))) {
                homeRank += bean.HomeTeamOrder.charAt(i);
            }
        }
        String guestRank = "";
        for (int i = 0; i < bean.GuestTeamOrder.length(); i++) {
            if (Character.isDigit(bean.GuestTeamOrder.charAt(i))) {
                guestRank += bean.GuestTeamOrder.charAt(i);
            }
        }
        // With no digits the rank text is set to empty, so a reused row does not keep an old rank.
        holder.tv_homeRank.setText(TextUtils.isEmpty(homeRank) ? "" : "[" + MyTextUtil.handleNull(homeRank) + "] ");
        holder.tv_homeRank.setTextColor(colorWhileDisabled);
        // The team names pass through Html.fromHtml, so any markup in them is shown as styled
        // text, not printed as tags.
        holder.tv_homeName.setText(Html.fromHtml(MyTextUtil.handleNull(bean.HomeTeamName_CN)));
        holder.tv_homeName.setTextColor(colorWhileDisabled);
        holder.tv_guestName.setText(Html.fromHtml(MyTextUtil.handleNull(bean.GuestTeamName_CN)));
        holder.tv_guestName.setTextColor(colorWhileDisabled);
        holder.tv_guestRank.setText(TextUtils.isEmpty(guestRank) ? "" : "[" + MyTextUtil.handleNull(guestRank) + "] ");
        holder.tv_guestRank.setTextColor(colorWhileDisabled);

        holder.tv_matchStatus.setText(MatchDataUtil.getMatchStateStr(context, bean.MatchState, bean.MatchRunTime));
        // States "1" and "3" get dark red, "0" the lighter gray and any other value the darker
        // gray.
        if (TextUtils.equals(bean.MatchState, "1") || TextUtils.equals(bean.MatchState, "3")) {
            holder.tv_matchStatus.setTextColor(ContextCompat.getColor(context, R.color.dark_red));
        } else if (TextUtils.equals(bean.MatchState, "0")) {
            holder.tv_matchStatus.setTextColor(ContextCompat.getColor(context, R.color.Color_Gray_Lv2_TitleLv2));
        } else {
            holder.tv_matchStatus.setTextColor(ContextCompat.getColor(context, R.color.Color_Gray_Lv1_TitleLv1));
        }

        holder.tv_homeRedCard.setText(String.valueOf(bean.HomeTeamRedCard));
        holder.tv_homeYellowCard.setText(String.valueOf(bean.HomeTeamYellowCard));
        holder.tv_guestRedCard.setText(String.valueOf(bean.GuestTeamRedCard));
        holder.tv_guestYellowCard.setText(String.valueOf(bean.GuestTeamYellowCard));
        // A card count of zero hides its view with GONE so the other counts close up; every other
        // count is shown.
        ViewOptimizeUtil.setVisibility(holder.tv_homeRedCard, bean.HomeTeamRedCard == 0 ? View.GONE : View.VISIBLE);
        ViewOptimizeUtil.setVisibility(holder.tv_homeYellowCard, bean.HomeTeamYellowCard == 0 ? View.GONE : View.VISIBLE);
        ViewOptimizeUtil.setVisibility(holder.tv_guestRedCard, bean.GuestTeamRedCard == 0 ? View.GONE : View.VISIBLE);
        ViewOptimizeUtil.setVisibility(holder.tv_guestYellowCard, bean.GuestTeamYellowCard == 0 ? View.GONE : View.VISIBLE);

        // An empty ZouDiState hides the icon; any other value shows it, but only "2" makes it
        // spin.
        if (TextUtils.isEmpty(bean.ZouDiState)) {
            ViewOptimizeUtil.setVisibility(holder.iv_rollBall, View.GONE);
            holder.needRoll = false;
        } else {
            ViewOptimizeUtil.setVisibility(holder.iv_rollBall, View.VISIBLE);
            if (TextUtils.equals(bean.ZouDiState, "2")) {
                holder.needRoll = true;
            } else {
                holder.needRoll = false;
            }
        }

        // The listener captures this binding's bean, and each bind replaces it, so a recycled row
        // always opens its current match.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The enter and exit instrumentation calls wrap the whole handler body.
                NBSActionInstrumentation.onClickEventEnter(view, this);
                SharedPreferences.Editor spf = DataCacheUtil.getInstace(context).getSPF().edit();
                spf.putString("nowHomeTeamName", bean.HomeTeamName_CN);
                spf.putString("nowGuestTeamName", bean.GuestTeamName_CN);
                spf.putString("nowHomeTeamId", bean.HomeTeamId);
                spf.putString("nowGuestTeamId", bean.GuestTeamId);
                // apply updates the preference values in memory at once and writes them to disk in
                // the background, so the detail screen can read them as soon as it starts.
                spf.apply();

                MatchDetailActivity.Companion.start(context, bean.MatchId);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Set to INVISIBLE on every bind, so the favorite icon never shows yet still takes its
        // space.
        ViewOptimizeUtil.setVisibility(holder.iv_favorite, View.INVISIBLE);
    }

    @Override
    public int getItemCount() {
        return temp.size();
    }

    /**
     * Looks up each child view once when the holder is created, and also owns the rotation state
     * and Handler that spin this row's ball icon.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_leagueName, tv_time, tv_halfScore, tv_corner;
        private ImageView iv_rollBall;
        private TextView tv_matchStatus, tv_score;
        private TextView tv_homeRank, tv_homeName, tv_guestName, tv_guestRank;
        private ImageView iv_favorite;
        private TextView tv_homeRedCard, tv_homeYellowCard, tv_guestRedCard, tv_guestYellowCard;
        private LinearLayout layout_card;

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

        /**
         * Read again on each tick, so a rebind that clears it stops the spin after the next step.
         */
        private boolean needRoll = false;
        /**
         * Not reset on bind, so a reused holder goes on from the angle it last reached.
         */
        private int rollBallRotation;
        /**
         * With 30 degrees every 300 ms, the icon makes a full turn in 12 steps, about 3.6 seconds.
         */
        private int deltaRotation = 30;
        private Runnable runnable;
        // Rotates the roll-ball icon step by step while needRoll is set
        private Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 0) {
                    // The modulo keeps the angle in 0 to 359; 330 plus 30 gives 360, which wraps
                    // to 0.
                    rollBallRotation = (rollBallRotation + deltaRotation) % 360;
                    iv_rollBall.setRotation(rollBallRotation);
                    if (needRoll) {
                        postDelayed(getRunnableInstance(), 300);
                    } else {
                        // Clearing the reference ends the loop, and the next getRunnableInstance
                        // call makes a new Runnable.
                        runnable = null;
                    }
                }
            }
        };

        /**
         * Creates the Runnable lazily and then returns the same one, so it can be both posted and
         * removed.
         */
        private Runnable getRunnableInstance() {
            if (runnable == null) {
                runnable = new Runnable() {
                    @Override
                    public void run() {
                        // Each run only sends message 0, so every rotation step and the choice to
                        // go on happen in handleMessage.
                        handler.sendEmptyMessage(0);
                    }
                };
            }
            return runnable;
        }
    }
}
