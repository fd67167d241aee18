package com.calrinex.library.util;

import android.os.Handler;
import android.os.Looper;

/**
 * 延时任务: runs onFinishDelay on the main thread after the delay, unless stopped first.
 */
public abstract class DelayTask {

	private final long mDelay;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private volatile boolean isStop = true;

	private final Runnable mRunnable = new Runnable() {
		@Override
		public void run() {
			if (isStop) {
				return;
			}
			isStop = true;
			onFinishDelay();
		}
	};

	public DelayTask(long delay) {
		this.mDelay = delay;
	}

	public abstract void onFinishDelay();

	/**
	 * Starts (or restarts) the delay.
	 */
	public void execute() {
		mHandler.removeCallbacks(mRunnable);
		isStop = false;
		mHandler.postDelayed(mRunnable, mDelay);
	}

	/**
	 * True before execute, after stop, and once onFinishDelay has run.
	 */
	public boolean isStop() {
		return isStop;
	}

	public void stop() {
		isStop = true;
		mHandler.removeCallbacks(mRunnable);
	}
}
