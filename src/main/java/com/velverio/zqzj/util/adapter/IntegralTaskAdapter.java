/*
 * Shows a list of daily check-in entries in a RecyclerView, one row per day with the date and a
 * points label. The label's selected state and text depend on three things: whether the entry is
 * today, whether its getPosition() is past isTodayPosition, and whether it was checked in. The
 * host must call setCheckInListBeans before the list lays out, because getItemCount reads that
 * list's size. It should also call setIsTodayPosition so past and future days can be told apart.
 * Tapping the label hands the position to the ISignIn callback only for today's unchecked entry;
 * every other tap just shows a toast.
 */
package com.velverio.zqzj.util.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calrinex.library.util.ToastUtil;
import com.velverio.zqzj.R;
import com.velverio.zqzj.module.user.beans.DailyTask;

import java.util.List;

/**
 * 专门负责展示积分信息,积分任务的adapter;
 */
public class IntegralTaskAdapter extends RecyclerView.Adapter<IntegralTaskAdapter.IntegralViewHolder> {

    private Context context;

    public IntegralTaskAdapter(Context context) {
        this.context = context;
    }

    /**
     * Sets the boundary index used in onBindViewHolder: non-today beans whose getPosition() is
     * greater than this value render as future days.
     */
    public void setIsTodayPosition(int isTodayPosition) {
        this.isTodayPosition = isTodayPosition;

    }

    private int isTodayPosition;//当天时间所在集合的索引

    /**
     * Set while binding today's row: a date text such as "3月5日" becomes "3-5-" once both
     * characters are replaced.
     */
    private String toDay;

    public void setCheckInListBeans(List<DailyTask.CheckInListBean> checkInListBeans) {
        this.checkInListBeans = checkInListBeans;
    }

    private List<DailyTask.CheckInListBean> checkInListBeans;


    @Override
    public IntegralViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_integral_task, null);
        return new IntegralViewHolder(view);
    }


    /**
     * Callback for the one tap that asks for a sign-in, today's row not yet checked in; it
     * receives the adapter position of that row.
     */
    public interface ISignIn {
        public void doSignIn(int position);
    }

    private ISignIn iSignIn;

    public void setiSignIn(ISignIn iSignIn) {
        this.iSignIn = iSignIn;
    }

    @Override
    public void onBindViewHolder(IntegralViewHolder holder, final int position) {
        // A null entry skips everything after the color and separator resets, so its date, label
        // and click listener are not set in this bind.
        final DailyTask.CheckInListBean checkInListBean = checkInListBeans.get(position);
        // Holders are recycled, so the color is reset on every bind; only today's row switches it
        // to the highlight color below.
        holder.detail_day.setTextColor(Color.parseColor("#999999"));//初始化设置文字颜色;

        // Shown first and then hidden only on the last row, so a holder reused from the last
        // position gets its separator back.
        holder.jiange_view.setVisibility(View.VISIBLE);
        if (position == getItemCount()-1){
            holder.jiange_view.setVisibility(View.GONE);
        }

        if (checkInListBean != null) {


            // The listener captures this bind's bean and position; a later bind of the same holder
            // replaces it.
            holder.txt_integral.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (checkInListBean.isIsToday()) {

                        if (checkInListBean.isHasCheckIn()) {
                            ToastUtil.getInstace(context).show("亲，您今天已经签到过了");
                            return;
                        }
                        // The adapter does not mark the bean as checked in here; the row changes
                        // only after the caller updates the data and rebinds.
                        iSignIn.doSignIn(position);
                    } else {
                        ToastUtil.getInstace(context).show("亲，只有当天才能签到哦");
                    }
                }
            });


            holder.detail_day.setText(checkInListBean.getDateTime());


            if (checkInListBean.isIsToday()) {//当日
                holder.detail_day.setTextColor(Color.parseColor("#FFB034"));
                toDay = checkInListBean.getDateTime();
                // TextUtils.isEmpty is true for null as well as "", so the replace calls never run
                // on a null date.
                if (!TextUtils.isEmpty(checkInListBean.getDateTime())) {
                    toDay = checkInListBean.getDateTime().replace("月", "-").replace("日", "-");
                }


                if (checkInListBean.isHasCheckIn()) {//当日是否签到

                    holder.txt_integral.setSelected(true);

                    holder.txt_integral.setText("已领 \n +" + checkInListBean.getIntegralNumber());
                } else {//未签到
                    holder.txt_integral.setSelected(false);
                    holder.txt_integral.setText("+" + checkInListBean.getIntegralNumber());
                }
            } else {//不是当日
                if (!TextUtils.isEmpty(checkInListBean.getDateTime())) {
                    // With isTodayPosition 3, a bean at position 5 is a future day (unselected,
                    // "+N"). A bean at position 2, or a non-today bean at 3 itself, takes the past
                    // branch and is drawn selected.
                    if (checkInListBean.getPosition() > isTodayPosition) {//将来日期
                        holder.txt_integral.setSelected(false);
                        holder.txt_integral.setText("+" + checkInListBean.getIntegralNumber());
                    } else {//已经过去的日期
                        holder.txt_integral.setSelected(true);
                        if (checkInListBean.isHasCheckIn()) {
                            holder.txt_integral.setText("已领 \n +" + checkInListBean.getIntegralNumber());
                        } else {
                            // This label has no "+" in front of the number, unlike the claimed and
                            // future labels.
                            holder.txt_integral.setText("未领 \n" + checkInListBean.getIntegralNumber());
                        }
                    }
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // Requires setCheckInListBeans to have been called; a null list makes size() throw a
        // NullPointerException.
        return checkInListBeans.size();
    }


    /**
     * Looks up the three child views once per inflated row so binding does not search the
     * hierarchy each time.
     */
    class IntegralViewHolder extends RecyclerView.ViewHolder {

        TextView detail_day;

        TextView txt_integral;

        View jiange_view ;

        public IntegralViewHolder(View itemView) {
            super(itemView);
            detail_day = (TextView) itemView.findViewById(R.id.detail_day);
            txt_integral = (TextView) itemView.findViewById(R.id.txt_integral);
            jiange_view = itemView.findViewById(R.id.jiange_view);
        }
    }
}
