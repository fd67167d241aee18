/*
 * RecyclerView adapter that shows MatchBean rows as schedule items. setList replaces the data and
 * marks each match's isFocus by whether its MatchId appears among all MatchBean rows in the
 * LitePal database. refreshAllFocus repeats only that marking, for use after the database changes.
 * Both rebuild the id list with a database query on the calling thread, then call
 * notifyDataSetChanged. onBindViewHolder fills each item's text from its bean.
 */
package com.velverio.zqzj.module.home.match;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrinex.library.util.DataCacheUtil;
import com.velverio.zqzj.R;
import com.velverio.zqzj.util.MyTextUtil;
import com.velverio.zqzj.util.TimeUtil;
import com.velverio.zqzj.util.module.MatchDataUtil;
import com.velverio.zqzj.view.RoundImageView;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 功能描述：赛程的适配器
 */
public class MatchScheduleAdapter extends RecyclerView.Adapter<MatchScheduleAdapter.MyViewHolder> {

    private Context context;
    private DataCacheUtil dataCacheUtil;
    /**
     * The adapter copies elements into its own list, so the caller's list can change without
     * touching the adapter. The beans are still shared, so the isFocus writes below change the
     * caller's objects.
     */
    private List<MatchBean> dataList = new ArrayList<>();        //当前数据
    private String cid;
    /**
     * Followed match ids cached from the database; rebuilt in setList and refreshAllFocus.
     */
    private List<String> focusMatchIdList = new ArrayList<>();

    public MatchScheduleAdapter(Context context, String cid) {
        //初始化该适配器的请求工具类
        this.context = context;
        this.cid = cid;
        this.dataCacheUtil = DataCacheUtil.getInstace(this.context);
    }

    /**
     * set数据
     */
    public void setList(String cid, List<MatchBean> newList) {
        this.cid = cid;
        // Clearing happens before the null check, so passing null or an empty list empties the
        // view.
        dataList.clear();
        focusMatchIdList.clear();
        if (newList != null && newList.size() > 0) {
            dataList.addAll(newList);
            // The database is queried only when there are rows to mark.
            focusMatchIdList.addAll(getFocusMatchList());
            for (int i = 0; i < dataList.size(); i++) {
                MatchBean dataSchedule = dataList.get(i);
                // With three matches A, B, C and followed ids {A, C}, A and C get isFocus true and
                // B false.
                dataSchedule.isFocus = focusMatchIdList.contains(dataSchedule.MatchId);
            }
        }
        this.notifyDataSetChanged();
    }

    /**
     * 更新所有的关注(只更新UI)
     *
     */
    public void refreshAllFocus() {
        // This runs the database query even when dataList is empty.
        focusMatchIdList.clear();
        focusMatchIdList.addAll(getFocusMatchList());
        for (int i = 0; i < dataList.size(); i++) {
            MatchBean dataSchedule = dataList.get(i);
            dataSchedule.isFocus = focusMatchIdList.contains(dataSchedule.MatchId);
        }
        this.notifyDataSetChanged();
    }

    /**
     * 获得数据库表中全部的赛程关注比赛id
     *
     */
    public List<String> getFocusMatchList() {
        // Loads every stored MatchBean row with all its columns, though only MatchId is used; any
        // saved row counts as followed.
        List<MatchBean> scheduleBeanList = DataSupport.findAll(MatchBean.class);
        List<String> focusMatchIdList = new ArrayList<>();
        if (scheduleBeanList != null && scheduleBeanList.size() > 0) {
            for (int i = 0; i < scheduleBeanList.size(); i++) {
                MatchBean dataSchedule = scheduleBeanList.get(i);
                // Skips ids already added, so a match saved more than once yields one id.
                if (!focusMatchIdList.contains(dataSchedule.MatchId))
                    focusMatchIdList.add(dataSchedule.MatchId);
            }
        }
        return focusMatchIdList;
    }

    /**
     * 创建Holder并返回
     */
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with false applies the parent's layout params without attaching the view,
        // because RecyclerView attaches items itself.
        MyViewHolder holder = new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_schedule, parent, false));
        return holder;
    }

    /**
     * 跟Holder绑定
     */
    @SuppressLint("NewApi")
    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {

        //该方法的回调就是为当前的子项设置不同的内容
        final MatchBean dataSchedule = dataList.get(position);

        holder.tv_leagueName.setText(MyTextUtil.handleNull(dataSchedule.LeagueName));
        // The LeagueCorol string is turned into a round-cornered background with radius 5f.
        holder.tv_leagueName.setBackground(RoundImageView.getArgbRoundShape(context, MyTextUtil.handleNull(dataSchedule.LeagueCorol), 5f));
        // The T in MatchTime is replaced by a space to fit the parse pattern, and only hours and
        // minutes are shown.
        holder.tv_time.setText(TimeUtil.parseTime(MyTextUtil.handleNull(dataSchedule.MatchTime).replace("T", " "), "yyyy-MM-dd HH:mm:ss", "HH:mm"));
        holder.tv_matchStatus.setText(MatchDataUtil.getMatchStateStr(context, dataSchedule.MatchState, dataSchedule.MatchRunTime));
        holder.tv_homeName.setText(MyTextUtil.handleNull(dataSchedule.MasterTeamName));
        // The order is wrapped in brackets, so a rank of 3 shows as [3].
        holder.tv_homeRank.setText("[" + dataSchedule.MasterTeamOrder + "]");
        holder.tv_guestTeam.setText(MyTextUtil.handleNull(dataSchedule.GuestTeamName));
        holder.tv_guestRank.setText("[" + dataSchedule.GuestTeamOrder + "]");

    }

    /**
     * 返回数据的条数
     */
    @Override
    public int getItemCount() {
        // The count follows dataList, which only setList changes.
        return dataList.size();
    }

    /**
     * 自定义的ViewHolder类 并在该类中声明该类中模板的控件 并在构造器中完成对应控件的赋值
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_leagueName; //联赛
        private TextView tv_time;       //时间
        private TextView tv_matchStatus;//比赛状态
        private TextView tv_homeName;   //主队名
        private TextView tv_homeRank;   //主队排名
        private TextView tv_guestTeam;  //客队名
        private TextView tv_guestRank;  //客队排名
        private ImageView iv_analysis;  //分析
        private ImageView iv_rollBall;  //滚球

        public MyViewHolder(View itemView) {
            super(itemView);

            tv_leagueName = (TextView) itemView.findViewById(R.id.tv_leagueName);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_matchStatus = (TextView) itemView.findViewById(R.id.tv_matchStatus);
            tv_homeName = (TextView) itemView.findViewById(R.id.tv_homeName);
            tv_homeRank = (TextView) itemView.findViewById(R.id.tv_homeRank);
            tv_guestTeam = (TextView) itemView.findViewById(R.id.tv_guestTeam);
            tv_guestRank = (TextView) itemView.findViewById(R.id.tv_guestRank);
            iv_analysis = (ImageView) itemView.findViewById(R.id.iv_analysis);
            iv_rollBall = (ImageView) itemView.findViewById(R.id.iv_rollBall);
        }
    }
}
