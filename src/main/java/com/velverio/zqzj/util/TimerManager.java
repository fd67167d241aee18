/*
 * Wraps a java.util.Timer that runs a repeating task after a delay, posting a LOAD_PROGRESS
 * message with a running tick count to an optional Handler. It stops on closeTimer or after a set
 * number of ticks. startTimer, closeTimer and the task share state under the instance lock, and
 * closeTimer posts CLOSE_PROGRESS and resets the count.
 */
package com.velverio.zqzj.util;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.Timer;
import java.util.TimerTask;

public class TimerManager {
	private static final String TAG="TimerManager";
	public static final int LOAD_PROGRESS = 0;
	public static final int CLOSE_PROGRESS = 1;
	
	private Timer timer = null;
	private TimerTask timerTask = null;
	private int mDelay;
	private int mPeriod;

	/**
	 * -1 means run until closeTimer is called; the constructors that take times reject any value
	 * below 1.
	 */
	private int mTimes = -1;
	private int mTimerId = 0;
	
	private Handler mHandler;

	public TimerManager(int delay, int period) {
		this.mDelay = delay;
		this.mPeriod = period;
	}
	
	
	public TimerManager(Handler handler, int delay, int period){
		this(delay, period);
		this.mHandler = handler;
	}
	public TimerManager(int delay, int period, int times) {
		this(delay, period);
		if (times < 1) {
			throw new IllegalArgumentException("times can not smaller than 1");
		}
		this.mTimes = times;
	}
	
	public TimerManager(Handler handler, int delay, int period, int times) {
		this(handler, delay, period);
		if (times < 1) {
			throw new IllegalArgumentException("times can not smaller than 1");
		}
		this.mTimes = times;
	}

	/**
	 * A second call while a task exists does nothing, because timerTask is still non-null.
	 */
	public synchronized void startTimer() {
		Log.w(TAG, "==========> Start timer!");
		if (timerTask == null) {
			timerTask = new TimerTask() {
				@Override
				public void run() {
					synchronized (TimerManager.this) {
						// A run that was already waiting when closeTimer or a restart replaced
						// timerTask sees a different task and sends nothing.
						if (timerTask != this) {
							return;
						}
						Message msg = new Message();
						msg.what = TimerManager.LOAD_PROGRESS;
						// arg1 counts from 1. With times 3 the ticks send 1, 2 and 3, and the
						// third tick calls closeTimer, which sets the count back to 0.
						msg.arg1 = ++mTimerId;
						if (mHandler != null) {
							mHandler.sendMessage(msg);
						}
						if (mTimes != -1 && mTimerId == mTimes) {
							closeTimer();
						}
					}
				}
			};
			timer = new Timer();
			timer.schedule(timerTask, mDelay, mPeriod);
		}
	}

	public synchronized void closeTimer() {
		Log.w(TAG, "==========> Close timer!");
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		if (timerTask != null) {
			timerTask = null;
		}
		mTimerId=0;
		if (mHandler != null) {
			mHandler.sendEmptyMessage(TimerManager.CLOSE_PROGRESS);
		}
	}

	public void setHandler(Handler mHandler) {
		this.mHandler = mHandler;
	}
	
	
	
	
}
