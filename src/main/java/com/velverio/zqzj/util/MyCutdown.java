/*
 * Shows a countdown of hours, minutes and seconds as six single-digit text views and lowers it by
 * one second per tick. setTime, or setDetailTime from two timestamps, writes the digits. start
 * then runs a Timer whose thread sends an empty message to the Handler, which calls countDown. The
 * views' text is the only countdown state: each tick reads the digits back from the views and
 * writes new ones.
 */
package com.velverio.zqzj.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velverio.zqzj.R;
import com.velverio.zqzj.config.EventBusMsgType;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

public class MyCutdown extends LinearLayout {
    private Context context;
    private TextView tv_hour_decade, tv_hour_unit, tv_min_decade, tv_min_unit, tv_sec_decade, tv_sec_unit;

    public MyCutdown(Context context) {
        this(context, null);
    }

    public MyCutdown(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this as the root attaches the layout's views directly under this
        // LinearLayout, where the six digit views are then looked up.
        View view = inflater.inflate(R.layout.view_mycutdown_timer, this);
        tv_hour_decade = (TextView) view.findViewById(R.id.tv_hour_decade);
        tv_hour_unit = (TextView) view.findViewById(R.id.tv_hour_unit);
        tv_min_decade = (TextView) view.findViewById(R.id.tv_min_decade);
        tv_min_unit = (TextView) view.findViewById(R.id.tv_min_unit);
        tv_sec_decade = (TextView) view.findViewById(R.id.tv_sec_decade);
        tv_sec_unit = (TextView) view.findViewById(R.id.tv_sec_unit);
    }

    /**
     * Works like a subtraction with borrows: a digit is only touched when the digit to its right
     * wrapped. Example: 01:00:00 turns second units 0 into 9, second tens 0 into 5, minute units 0
     * into 9 and minute tens 0 into 5, then hour units 1 becomes 0 with no borrow, giving
     * 00:59:59.
     */
    private void countDown() {
        //秒
        boolean remaing2 = false;
        boolean remaing1 = isCarry4Unit(tv_sec_unit);
        if (remaing1) {
            remaing2 = isCarry4Decade(tv_sec_decade);
        }
        //分
        boolean remaing3 = false;
        if (remaing2) {
            remaing3 = isCarry4Unit(tv_min_unit);
        }

        boolean remaing4 = false;
        if (remaing3) {
            remaing4 = isCarry4Decade(tv_min_decade);
        }
        //时
        boolean remaing5 = false;
        if (remaing4) {
            remaing5 = isCarry4Unit(tv_hour_unit);
        }
        boolean remaing6 = false;
        if (remaing5) {
            remaing6 = isCarry4Decade(tv_hour_decade);
        }
        // All six digits borrowing means the tick started from 00:00:00. stop resets the wrapped
        // digits to 0, then an EventBusMsgType of 107 is posted.
        if (remaing6) {
            stop();
            EventBusMsgType msgType = new EventBusMsgType(107);
            EventBus.getDefault().post(msgType);
        }
    }

    /**
     * 处理每一秒
     */
    private Handler handler = new Handler() {
        // A Handler made with no Looper uses the Looper of the thread that created it, so
        // countDown edits the views there rather than on the Timer thread.
        public void handleMessage(Message msg) {
            countDown();
        }
    };
    private Timer timer;

    //个位
    private boolean isCarry4Unit(TextView tv) {
        // Expects the view to hold one decimal digit, as written by setTime or stop; 0 wraps to 9
        // and reports a borrow.
        int i = Integer.valueOf(tv.getText().toString()) - 1;
        if (i < 0) {
            tv.setText(9 + "");
            return true;//是否有进位
        } else {
            tv.setText("" + i);
            return false;//是否有进位
        }
    }

    //十位
    private boolean isCarry4Decade(TextView tv) {
        // Tens digits wrap from 0 to 5, so 00 minus one second reads 59.
        int i = Integer.valueOf(tv.getText().toString()) - 1;
        if (i < 0) {
            tv.setText(5 + "");
            return true;//是否有进位
        } else {
            tv.setText("" + i);
            return false;//是否有进位
        }
    }

    /**
     * 开始计时
     */
    public void start() {
        // A second call while a timer runs does nothing. With delay 0 the first tick fires at
        // once, so the display drops a second as soon as it starts.
        if (timer == null) {
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    handler.sendEmptyMessage(0);
                }
            }, 0, 1000);
        }
    }

    /**
     * 停止计时并清零
     */
    public void stop() {
        // Digits are cleared only while a timer exists; stop before start leaves the shown time
        // untouched.
        if (timer != null) {
            timer.cancel();
            timer = null;
            tv_hour_decade.setText("0");
            tv_hour_unit.setText("0");
            tv_min_decade.setText("0");
            tv_min_unit.setText("0");
            tv_sec_decade.setText("0");
            tv_sec_unit.setText("0");
        }
    }

    private int hour_decade, hour_unit, min_decade, min_unit, sec_decade, sec_unit;

    /***
     * 设置倒计时时间
     */
    public void setTime(String hour, String min, String sec) {
        int hour1 = Integer.parseInt(hour);
        int min1 = Integer.parseInt(min);
        int sec1 = Integer.parseInt(sec);
        // On out-of-range input the view is hidden and stopped before the exception reaches the
        // caller. For example, 47 minutes would be split below into 4 and 7.
        if (hour1 >= 120 || min1 >= 60 || sec1 >= 60 || hour1 < 0 || min1 < 0 || sec1 < 0) {
            setVisibility(View.GONE);
            stop();
            throw new RuntimeException("error:check your time");
        } else {
            hour_decade = hour1 / 10;
            hour_unit = hour1 - hour_decade * 10;
            min_decade = min1 / 10;
            min_unit = min1 - min_decade * 10;
            sec_decade = sec1 / 10;
            sec_unit = sec1 - sec_decade * 10;
            tv_hour_decade.setText(hour_decade + "");
            tv_hour_unit.setText(hour_unit + "");
            tv_min_decade.setText(min_decade + "");
            tv_min_unit.setText(min_unit + "");
            tv_sec_decade.setText(sec_decade + "");
            tv_sec_unit.setText(sec_unit + "");
        }
    }

    //按时间差设置倒计时并开始计时
    public void setDetailTime(MyCutdown v, long beginTimeLong, long endTimeLong) {
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String beginTime = TimeUtil.format(beginTimeLong, "yyyy-MM-dd HH:mm:ss");
        String endTime = TimeUtil.format(endTimeLong, "yyyy-MM-dd HH:mm:ss");
        try {
            Date st = sf.parse(beginTime);
            Date et = sf.parse(endTime);
            long remain = et.getTime() - st.getTime();
            // Example: remain 90,061,000 ms gives day 1, rest 3,661,000, hour 1, min 1 and s 1.
            // Days fold into hours, so setTime gets "25", "1", "1".
            long day = remain / (24 * 60 * 60 * 1000);
            long rest = remain - day * (24 * 60 * 60 * 1000);
            long hour = (rest / (60 * 60 * 1000));
            long min = ((rest / (60 * 1000)) - hour * 60);
            long s = (remain / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);
            String hour2 = (day * 24 + hour) + "";
            String min2 = min + "";
            String sec2 = s + "";
            v.setTime("" + hour2, "" + min2, "" + sec2);
            v.start();
        } catch (Exception e) {
            // Parse errors and setTime's exception land here and are only printed, so v is not
            // started. setTime throws for 120 hours or more, or when the end is before the begin.
            e.printStackTrace();
        }
    }

}
