/*
 * Binds a list of match scores to home-screen rows. Each row shows both team logos, loaded from a
 * URL built from the team id, plus team names, scores, a status label derived from the match state
 * code, a time and day heading, and the league name. The caller hands in the list through
 * setHomeTeamBeans, which redraws everything. Each call to setMatchTime advances the shown running
 * minute of live first- and second-half matches in place and redraws. Row taps are forwarded by
 * position to the IMatchClick listener.
 */
package com.velverio.zqzj.util.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.velverio.zqzj.R;
import com.velverio.zqzj.module.newhome.model.MatchScore;
import com.velverio.zqzj.util.Glide.GlideLoader;
import com.velverio.zqzj.util.TimeUtil;

import java.util.List;

public class HomeTeamAdapter extends RecyclerView.Adapter<HomeTeamAdapter.HomeTeamViewHodler> {


    /**
     * Receives row taps. It must be set before any row is tapped, because the click handler calls
     * it without a null check.
     */
    private   IMatchClick iMatchClick;
    public void setiMatchClick(IMatchClick iMatchClick) {
        this.iMatchClick = iMatchClick;
    }
    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    private   Context context;
    /**
     * Rows to show, stored by reference as given. The edits setMatchTime makes to its items
     * therefore land in the caller's objects. It must be set before the adapter is attached, since
     * getItemCount reads its size.
     */
    private   List<MatchScore> homeTeamBeans;

    public List<MatchScore> getHomeTeamBeans() {
        return homeTeamBeans;
    }

    /**
     * The list must not be null, since getItemCount and setMatchTime call methods on it directly.
     */
    public void setHomeTeamBeans(List<MatchScore> homeTeamBeans) {
        this.homeTeamBeans = homeTeamBeans;
        notifyDataSetChanged();
    }



    public HomeTeamAdapter(Context context) {
        this.context = context;
    }


    @Override
    public HomeTeamViewHodler onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_home_team2, parent, false);
        HomeTeamViewHodler homeTeamViewHodler = new HomeTeamViewHodler(inflate);
        return homeTeamViewHodler;
    }

    @Override
    public void onBindViewHolder(HomeTeamViewHodler holder, final int position) {
        MatchScore matchScore = homeTeamBeans.get(position);

        // Each logo URL appends the team id and ".png" to a fixed image path. GlideLoader is also
        // given a default home or guest logo resource for that side.
        String homeTeamImage = "https://res.teamlogos.example/MatchData/Team/image/" + matchScore.HomeTeamId + ".png";
        String guestTeamImage = "https://res.teamlogos.example/MatchData/Team/image/" + matchScore.GuestTeamId + ".png";
        GlideLoader.loadURL(holder.itemView.getContext(), homeTeamImage,R.mipmap.hometeam_logo_default, holder.home_team_images);
        GlideLoader.loadURL(holder.itemView.getContext(), guestTeamImage,R.mipmap.guestteam_logo_default, holder.guest_team_images);

        holder.homt_team_name.setText(matchScore.getHomeTeamName_CN());
        holder.guest_team_name.setText(matchScore.getGuestTeamName_CN());

        // Concatenating with an empty string makes the score text, whatever the field's type.
        holder.home_score.setText(matchScore.HomeTeamScore+"");
        holder.guest_score.setText(matchScore.GuestTeamScore+"");

        // Holders are recycled, so the run icon and minute are made visible first and each
        // non-live state hides them again. Without this, a row reused from a finished match would
        // keep them hidden.
        holder.match_run_img.setVisibility(View.VISIBLE);
        holder.show_time.setVisibility(View.VISIBLE);
        // States 1, 3, 4 and 5 are labelled live and show the running minute with a trailing
        // apostrophe, so "37" shows as 37'. States 0, -11, -12 and -14 read not started, 2 half
        // time, -1 finished, -10 cancelled and -13 interrupted. All of these non-live states hide
        // the icon and minute.
        if(matchScore.MatchState!=null){
            if (matchScore.MatchState.equals("0")){
                holder.matchs_states.setText("未开赛");
                holder.match_run_img.setVisibility(View.GONE);
                holder.show_time.setVisibility(View.GONE);
            }else if (matchScore.MatchState.equals("1")){
                holder.matchs_states.setText("正在直播");
                holder.show_time.setText(matchScore.getMatchRunTime()+"'");
            }else if (matchScore.MatchState.equals("2")){
                holder.matchs_states.setText("中场");
                holder.match_run_img.setVisibility(View.GONE);
                holder.show_time.setVisibility(View.GONE);
            }else if (matchScore.MatchState.equals("3")){
                holder.matchs_states.setText("正在直播");
                holder.show_time.setText(matchScore.getMatchRunTime()+"'");
            }else if (matchScore.MatchState.equals("4")){
                holder.matchs_states.setText("正在直播");
                holder.show_time.setText(matchScore.getMatchRunTime()+"'");
            }else if (matchScore.MatchState.equals("5")){
                holder.matchs_states.setText("正在直播");
                holder.show_time.setText(matchScore.getMatchRunTime()+"'");
            }else if (matchScore.MatchState.equals("-1")){
                holder.matchs_states.setText("已结束");
                holder.match_run_img.setVisibility(View.GONE);
                holder.show_time.setVisibility(View.GONE);

            } else if (matchScore.MatchState.equals("-10")){
                holder.matchs_states.setText("比赛取消");
                holder.match_run_img.setVisibility(View.GONE);
                holder.show_time.setVisibility(View.GONE);

            } else if (matchScore.MatchState.equals("-11")){
                holder.matchs_states.setText("未开赛");
                holder.match_run_img.setVisibility(View.GONE);
                holder.show_time.setVisibility(View.GONE);

            } else if (matchScore.MatchState.equals("-12")){
                holder.matchs_states.setText("未开赛");
                holder.match_run_img.setVisibility(View.GONE);
                holder.show_time.setVisibility(View.GONE);

            }else if (matchScore.MatchState.equals("-13")){
                holder.matchs_states.setText("中断");
                holder.match_run_img.setVisibility(View.GONE);
                holder.show_time.setVisibility(View.GONE);
            }else if (matchScore.MatchState.equals("-14")){
                holder.matchs_states.setText("未开赛");
                holder.match_run_img.setVisibility(View.GONE);
                holder.show_time.setVisibility(View.GONE);
            }

        }
        // The shown time comes from TimeStamp. stampToDate2's result is split on its space, and
        // the part after it loses its last three characters, so a time part of "20:45:00" shows as
        // 20:45. The day heading comes from getTitleDay on the same stamp formatted as yyyy-MM-dd
        // HH:mm:ss.
        if (!TextUtils.isEmpty(matchScore.MatchDateTime+"")){
            String _TimeStamp = TimeUtil.stampToDate2(String.valueOf(matchScore.TimeStamp));
            if (_TimeStamp.contains(" ")){
                String[] split = _TimeStamp.split(" ");
                holder.details_time.setText(split[1].substring(0,split[1].length()-3));
                String titleDay = TimeUtil.getTitleDay(TimeUtil.format(matchScore.TimeStamp,"yyyy-MM-dd HH:mm:ss"));
                holder.detail_chinese_date.setText(titleDay);
            }
        }
        holder.details_team.setText(matchScore.LeagueName_CN);

        // The listener captures the position from bind time and passes it to iMatchClick. The
        // NBSActionInstrumentation enter and exit calls bracket the handler.
        holder.item_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                iMatchClick.onClick(position);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public int getItemCount() {
        return homeTeamBeans.size();
    }

    class HomeTeamViewHodler extends RecyclerView.ViewHolder {

        ImageView home_team_images,guest_team_images,match_run_img;

        TextView homt_team_name,guest_team_name,home_score, guest_score,details_time,details_team,detail_chinese_date,matchs_states,show_time;

        LinearLayout item_linear;

        public HomeTeamViewHodler(View view) {
            super(view);
            home_team_images = view.findViewById(R.id.home_team_images);
            guest_team_images = view.findViewById(R.id.guest_team_images);
            match_run_img = view.findViewById(R.id.match_run_img);

            homt_team_name = view.findViewById(R.id.homt_team_name);

            guest_team_name = view.findViewById(R.id.guest_team_name);
            home_score = view.findViewById(R.id.home_scores);

            guest_score = view.findViewById(R.id.guest_score);

            details_time = view.findViewById(R.id.details_time);
            details_team = view.findViewById(R.id.details_team);

            detail_chinese_date = view.findViewById(R.id.detail_chinese_date);
            matchs_states = view.findViewById(R.id.matchs_states);

            show_time = view.findViewById(R.id.show_time);
            item_linear = view.findViewById(R.id.item_linear);
        }
    }
    public interface IMatchClick {
        void onClick(int position);
    }
    /**
     * Adds one minute to every match in state 1 or 3, then redraws all rows. A value with a plus
     * sign is read up to the plus, so "45+" parses as 45. In the first half "44" becomes "45", the
     * next call turns 45 into "45+", and later calls keep it there. Other states are left
     * unchanged, and a minute that is not an integer makes Integer.parseInt throw.
     */
    public void setMatchTime(){
        for (int i = 0; i < homeTeamBeans.size(); i++) {
            MatchScore matchScore =homeTeamBeans.get(i);
            if (matchScore.MatchState.equals("1")) {//上半场
                int run = 0;
                if (matchScore.getMatchRunTime().contains("+")){
                    String newStr = matchScore.getMatchRunTime().substring(0,matchScore.getMatchRunTime().indexOf("+"));
                    run = Integer.parseInt(newStr);
                }else{
                    run = Integer.parseInt(matchScore.getMatchRunTime());
                }

                if (run >= 45) {
                    matchScore.setMatchRunTime("45+");
                }else{
                    matchScore.setMatchRunTime(run + 1 + "");
                }

            } else if (matchScore.MatchState.equals("3")) {//下半场
                int run = 0;
                if (matchScore.getMatchRunTime().contains("+")){
                    String newStr = matchScore.getMatchRunTime().substring(0,matchScore.getMatchRunTime().indexOf("+"));
                    run = Integer.parseInt(newStr);
                }else{
                    run = Integer.parseInt(matchScore.getMatchRunTime());
                }
                if (run >= 90) {
                    matchScore.setMatchRunTime("90+");
                }else{
                    matchScore.setMatchRunTime(run + 1 + "");
                }

            }
        }
        notifyDataSetChanged();
    }
}
