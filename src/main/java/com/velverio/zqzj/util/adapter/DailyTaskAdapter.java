/*
 * RecyclerView adapter for daily tasks. Each row shows the task text, the reward points, a
 * progress bar of finished count against needed count, and an action button. onBindViewHolder
 * first restores the button's default look. It then picks the label, selected state and background
 * from the task type (0, 1, 2 or 10), from whether the needed count is reached, and from
 * finishedType, which tells whether the reward is waiting or already taken. Clicks go to the
 * IDailyClick set through setiDailyClick, with the position, the type and whether the task is
 * complete.
 */
package com.velverio.zqzj.util.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.velverio.zqzj.R;
import com.velverio.zqzj.module.user.beans.DailyTask;

import java.util.List;

public class DailyTaskAdapter extends RecyclerView.Adapter<DailyTaskAdapter.DailyViewHolder> {
    private Context context;
    private List<DailyTask.TaskListBean> taskListBeans;
    /**
     * Must be set before any row button is clicked, because the click handlers call it without a
     * null check.
     */
    private IDailyClick iDailyClick;

    public void setiDailyClick(IDailyClick iDailyClick) {
        this.iDailyClick = iDailyClick;
    }

    public DailyTaskAdapter(List<DailyTask.TaskListBean> taskListBeans, Context context) {
        this.taskListBeans = taskListBeans;
        this.context = context;
    }

    @Override
    public DailyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_daily_task, parent, false);
        DailyViewHolder dailyViewHolder = new DailyViewHolder(view);
        return dailyViewHolder;

    }

    @Override
    public void onBindViewHolder(DailyViewHolder dailyHolder, final int position) {
        // A null entry skips binding, so the row keeps what the recycled holder last showed.
        final DailyTask.TaskListBean taskListBean = taskListBeans.get(position);
        if (taskListBean != null) {
            //set value to view
            dailyHolder.detail_task.setText(taskListBean.getTaskLog());
            dailyHolder.need_jifenss.setText("  "+taskListBean.getIntegralNumber());//需要奖励的积分数目
            dailyHolder.need_count.setText("/"+taskListBean.getNeedCount());//做任务最大的次数
            dailyHolder.finish_count.setText("" + taskListBean.getFinishedCount());//已完成的次数
            // setMax comes before setProgress so that progress is clamped against this row's max,
            // not the previous one. E.g. need 3 and finished 2 fill two thirds of the bar; in the
            // reverse order, an old max of 1 would clamp the progress to 1.
            dailyHolder.progress_task.setMax(taskListBean.getNeedCount());
            dailyHolder.progress_task.setProgress(taskListBean.getFinishedCount());
            // Background and text color are reset on each bind because holders are recycled; the
            // branches below override them only for certain states.
            dailyHolder.to_do.setBackground(context.getResources().getDrawable(R.drawable.hollow_yellow));
            dailyHolder.to_do.setTextColor(dailyHolder.defaultToDoColors);
            //0：签到 1：浏览 2：关注

            if (taskListBean.getTaskType() == 0) {
                dailyHolder.to_do.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        // position is the one captured at bind time, and the completion flag
                        // compares the counts of the bean this row was bound to.
                        iDailyClick.onDailyClick(position, taskListBean.getTaskType(), (taskListBean.getNeedCount() == taskListBean.getFinishedCount()));
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
                /**
                 * finishedType:0:未完成 1：待领取 2：已完成
                 * finishedType判断
                 */

                if (taskListBean.getNeedCount() == taskListBean.getFinishedCount()) {
                    if (taskListBean.getFinishedType() == 1) {
                        dailyHolder.to_do.setText("领取");
                        dailyHolder.to_do.setSelected(true);
                        dailyHolder.to_do.setBackground(context.getResources().getDrawable(R.drawable.grad_horizonl));

                    } else if (taskListBean.getFinishedType() == 2) {
                        dailyHolder.to_do.setText("已领取");
                        dailyHolder.to_do.setSelected(false);
                    }
                } else {
                    //未完成,签到
                    dailyHolder.to_do.setText("签到");
                    // Unfinished sign-in rows show 签到 (sign in), selected.
                    dailyHolder.to_do.setSelected(true);
                    // Only the sign-in branch sets a text color. Other rows keep the layout's
                    // color, restored on every bind.
                    dailyHolder.to_do.setTextColor(Color.parseColor("#FDB841"));
                }


            } else if (taskListBean.getTaskType() == 1) {
                dailyHolder.to_do.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        iDailyClick.onDailyClick(position, taskListBean.getTaskType(), (taskListBean.getNeedCount() == taskListBean.getFinishedCount()));
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
                if (taskListBean.getNeedCount() == taskListBean.getFinishedCount()) {
                    if (taskListBean.getFinishedType() == 1) {
                        dailyHolder.to_do.setText("领取");
                        dailyHolder.to_do.setSelected(true);
                        dailyHolder.to_do.setBackground(context.getResources().getDrawable(R.drawable.grad_horizonl));

                    } else if (taskListBean.getFinishedType() == 2) {
                        dailyHolder.to_do.setText("已领取");
                        dailyHolder.to_do.setSelected(false);
                    }
                } else {
                    // Unfinished browse rows show 浏览 (browse), selected.
                    dailyHolder.to_do.setSelected(true);
                    dailyHolder.to_do.setText("浏览");
                }


            } else if (taskListBean.getTaskType() == 2) {
                dailyHolder.to_do.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        iDailyClick.onDailyClick(position, taskListBean.getTaskType(), (taskListBean.getNeedCount() == taskListBean.getFinishedCount()));
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
                if (taskListBean.getNeedCount() == taskListBean.getFinishedCount()) {

                    if (taskListBean.getFinishedType() == 1) {
                        dailyHolder.to_do.setText("领取");
                        dailyHolder.to_do.setSelected(true);
                        dailyHolder.to_do.setBackground(context.getResources().getDrawable(R.drawable.grad_horizonl));

                    } else if (taskListBean.getFinishedType() == 2) {
                        dailyHolder.to_do.setText("已领取");
                        dailyHolder.to_do.setSelected(false);
                    }
                } else {

                    // Unfinished follow rows show 关注 (follow), selected.
                    dailyHolder.to_do.setSelected(true);
                    dailyHolder.to_do.setText("关注");
                }

            } else if (taskListBean.getTaskType() == 10) {

                // Type 10 is not in the 0/1/2 legend above, but it is drawn like type 1 and shows
                // the 浏览 label while unfinished.
                dailyHolder.to_do.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        iDailyClick.onDailyClick(position, taskListBean.getTaskType(), (taskListBean.getNeedCount() == taskListBean.getFinishedCount()));
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
                if (taskListBean.getNeedCount() == taskListBean.getFinishedCount()) {
                    if (taskListBean.getFinishedType() == 1) {
                        dailyHolder.to_do.setText("领取");
                        dailyHolder.to_do.setSelected(true);
                        dailyHolder.to_do.setBackground(context.getResources().getDrawable(R.drawable.grad_horizonl));

                    } else if (taskListBean.getFinishedType() == 2) {
                        dailyHolder.to_do.setText("已领取");
                        dailyHolder.to_do.setSelected(false);
                    }
                } else {
                    dailyHolder.to_do.setSelected(true);
                    dailyHolder.to_do.setText("浏览");
                }


            }

        }
    }

    @Override
    public int getItemCount() {
        // The constructor's list is held by reference, so it must be non-null, and changes the
        // caller makes show up after a notify call.
        return taskListBeans.size();
    }

    class DailyViewHolder extends RecyclerView.ViewHolder {
        TextView detail_task;
        TextView need_jifenss;
        TextView need_count;
        TextView to_do;
        ProgressBar progress_task;
        TextView finish_count;
        /**
         * The layout's own text colors, read once per holder so that each bind can undo the
         * sign-in branch's custom color.
         */
        ColorStateList defaultToDoColors;

        public DailyViewHolder(View view) {
            super(view);
            detail_task = view.findViewById(R.id.detail_task);
            need_jifenss = view.findViewById(R.id.need_jifenss);
            need_count = view.findViewById(R.id.need_count);
            finish_count = view.findViewById(R.id.finish_count);
            to_do = view.findViewById(R.id.to_do);
            progress_task = view.findViewById(R.id.progress_task);
            // Read before any bind changes the color, so this is the inflated layout's color state
            // list.
            defaultToDoColors = to_do.getTextColors();


        }
    }

    public interface IDailyClick {
        /**
         * isfinished is true when the finished count equals the needed count, whether or not the
         * reward has been claimed.
         */
        void onDailyClick(int position, int taskType, boolean isfinished);
    }


}
