/*
 * Periodic heartbeat for activities that also forwards pause and resume to JPush. startTimer saves
 * the delay and period and schedules a java.util.Timer whose task posts to a weakly holding
 * Handler, which calls timerHeartbeat. onPause cancels the timer, onResume schedules it again from
 * the saved values, and onDestroy stops it.
 */
package com.velverio.zqzj.framework.imp.activity;

import android.os.Handler;
import android.os.Message;

import cn.jpush.android.api.JPushInterface;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

public class TimerActivity extends ImpLoginManagerActivity {

    MyHandler mMyHandler;
    TimerTask mTimerTask;

    Timer mTimer;
    /**
     * True between startTimer and stopTimer; pause and resume only touch the timer while this is
     * set.
     */
    boolean isStartTimer = false;
    boolean isPaused = false;

    long mSaveDelay;
    long mSavePeriod;
    static final int What = 1;


    /**
     * 启动心跳
     */
    protected void startTimer(long delay, long period) {
        this.mSaveDelay = delay;
        this.mSavePeriod = period;
        if (null == mMyHandler) {
            mMyHandler = new MyHandler(this);
        }
        start();
        isStartTimer = true;
        timerOnStart();
    }

    protected void stopTimer() {
        isStartTimer = false;
        cancel();
    }

    private void start() {
        if (null != mTimer) {
            cancel();
        }
        // a TimerTask can be scheduled only once, so each start needs a fresh one
        if (mTimerTask == null) {
            mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    if (mTimer == null) {
                        return;
                    }
                    // The task runs on the Timer thread, so it passes itself as obj and leaves the
                    // timerHeartbeat call to the handler.
                    mMyHandler.sendMessage(mMyHandler.obtainMessage(What, this));
                }
            };
        }
        mTimer = new Timer();
        // Timer.schedule with a period is fixed-delay: startTimer(0, 1000) ticks at once, then
        // about one second after each previous run.
        mTimer.schedule(mTimerTask, mSaveDelay, mSavePeriod);
    }

    private void cancel() {
        if (null != mTimer) {
            // Pending ticks are dropped before the task reference is cleared, and clearing it lets
            // handleMessage reject any tick already in flight.
            mMyHandler.removeMessages(What);
            mTimer.cancel();
            mTimer = null;
            mTimerTask = null;
        }
    }

    private static class MyHandler extends Handler {

        /**
         * Held weakly so queued messages do not keep a finished activity alive.
         */
        WeakReference<TimerActivity> mActivity;

        public MyHandler(TimerActivity activity) {
            this.mActivity = new WeakReference<>(activity);

        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            TimerActivity contentActivity = mActivity.get();
            // Ticks from a task that cancel has already cleared are ignored.
            if (contentActivity != null && msg.obj == contentActivity.mTimerTask) {
                contentActivity.timerHeartbeat();
            }
        }
    }

    protected void timerHeartbeat() {

    }

    protected void timerOnStart() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        JPushInterface.onResume(this);
        if (isStartTimer && isPaused) {
            start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
        isPaused = true;
        if (isStartTimer) {
            cancel();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopTimer();
    }
}
