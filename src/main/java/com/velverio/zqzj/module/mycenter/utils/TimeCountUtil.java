/*
 * Drives a countdown on a resend-code text view, and stops when the host activity finishes. The
 * constructor stores the activity and view. Each tick disables the view and shows the whole
 * seconds left in a dimmed color. onFinish makes the view clickable again, with the resend text
 * and the normal color.
 */
package com.velverio.zqzj.module.mycenter.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.velverio.zqzj.R;

public class TimeCountUtil extends CountDownTimer {

        private Activity mActivity;//activity

        private TextView tv;//按钮

        /**
         * @param millisInFuture    倒计时的时间
         * @param countDownInterval 间隔时间
         * @param activity          Activity
         * @param textView          需要显示的Button
         */
        public TimeCountUtil(long millisInFuture, long countDownInterval, Activity activity, TextView textView) {
            super(millisInFuture, countDownInterval);
            this.mActivity = activity;
            this.tv = textView;
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onTick(long millisUntilFinished) {
            // If the activity is finishing, the timer cancels itself so it stops touching its
            // views; after cancel, CountDownTimer skips onFinish, so the view is left as the last
            // tick set it.
            if (mActivity.isFinishing()) {
                cancel();
            } else {
                tv.setClickable(false);
                // Integer division truncates, so 59400 ms left shows as 59 and the last tick
                // before finishing can show 0.
                tv.setText(millisUntilFinished / 1000 + "s后重试");
                tv.setTextColor(mActivity.getResources().getColor(R.color.color_text19));
            }
        }

        @Override
        public void onFinish() {
            // Clicks are re-enabled only here, so a cancelled timer leaves the view unclickable.
            tv.setClickable(true);
            tv.setText("重发验证码");
            tv.setTextColor(mActivity.getResources().getColor(R.color.color_text1));
        }
    }
