/* Stand-in for the maker's timed task (com.weltevia.base): a pending main-thread timer. */
package com.weltevia.base.util;

import android.os.Handler;
import android.os.Looper;

public class TimedTask {

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable runnable;

	TimedTask(TimedTaskListener listener, int ms) {
		runnable = listener::doTimedTask;
		handler.postDelayed(runnable, ms);
	}

	/** Drops the task if it has not run yet. */
	public void cancel() {
		handler.removeCallbacks(runnable);
	}
}
