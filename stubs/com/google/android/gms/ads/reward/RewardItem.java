/* Stand-in for AdMob's reward: what was earned and how much. */
package com.google.android.gms.ads.reward;

public interface RewardItem {

	String getType();

	int getAmount();
}
