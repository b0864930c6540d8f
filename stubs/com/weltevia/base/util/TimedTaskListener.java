/* Stand-in for the maker's timer callback (com.weltevia.base). */
package com.weltevia.base.util;

public interface TimedTaskListener {

	void doTimedTask();
}
