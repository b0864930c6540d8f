/* Stand-in for the maker's reward callback (com.weltevia.base). */
package com.weltevia.base.util;

public interface RewardHandler {

	void onReward();
}
