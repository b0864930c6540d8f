/* Stand-in for AdMob's entry point: hands out the rewarded video ad. */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public class MobileAds {

	private static final RewardedVideoAd rewardedVideoAd = new RewardedVideoAd();

	public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
		return rewardedVideoAd;
	}
}
