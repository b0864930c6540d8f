/* Stand-in for the BribeTra SDK's rewarded listener: callbacks doing nothing until overridden. */
package com.bribetra.sdk;

public abstract class BribeTraRewardedEventListener {

	public void onAdFetched() {
	}

	public void onAdCompleted() {
	}

	public void onError(String error) {
	}

	public void onAdClicked() {
	}
}
