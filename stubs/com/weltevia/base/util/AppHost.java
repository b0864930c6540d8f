/* Stand-in for the maker's app host (com.weltevia.base): only its timer, on the main thread. */
package com.weltevia.base.util;

public class AppHost {

	public static final AppHost instance = new AppHost();

	/**
	 * Runs listener.doTimedTask() once on the main thread after ms milliseconds. The callers
	 * always pass once = true; no repeating form is provided.
	 */
	public TimedTask scheduleTask(TimedTaskListener listener, int ms, boolean once) {
		return new TimedTask(listener, ms);
	}
}
