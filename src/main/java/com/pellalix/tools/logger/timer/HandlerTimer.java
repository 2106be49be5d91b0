package com.pellalix.tools.logger.timer;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs the callback on its own HandlerThread. Each run posts the next one interval milliseconds
 * later, for as long as isRunning stays true.
 */
public final class HandlerTimer {
	private static AtomicInteger countThread = new AtomicInteger();// 定时器线程计数
	private HandlerThread mThread;
	private Handler mHandler;
	long interval = 500;
	Runnable callback;

	public HandlerTimer(long timeMs, final Runnable r) {
		this.interval = timeMs;
		this.callback = r;
		// The shared counter gives each timer thread a distinct name: TimeThread0, TimeThread1,
		// and so on.
		mThread = new HandlerThread("TimeThread" + countThread.getAndAdd(1));
		mThread.start();
		// Set before message 1 is first posted, because the handler runs the callback only while
		// this is true.
		isRunning = true;
		// message 1 runs the callback and re-arms the timer, message 2 ends the thread
		mHandler = new Handler(mThread.getLooper()) {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					if (isRunning) {
						callback.run();
						sendEmptyMessageDelayed(1, interval);
					}
					break;
				case 2:
					// Pending runs are dropped before the looper quits.
					removeMessages(1);
					mThread.quit();
					break;
				}
			}
		};
		mHandler.obtainMessage(1).sendToTarget();
	}

	private volatile boolean isRunning;

	public final boolean isRunning() {
		return isRunning;
	}

	public final void pause() {
		isRunning = false;
		// This also drops any queued run. A run that is already being handled sees isRunning false
		// and does not re-arm.
		mHandler.removeMessages(1);
	}

	public final void resume() {
		isRunning = true;
		mHandler.obtainMessage(1).sendToTarget();
	}

	public final void stop() {
		isRunning = false;
		if (this.mHandler != null)
			mHandler.obtainMessage(2).sendToTarget();
	}

}
