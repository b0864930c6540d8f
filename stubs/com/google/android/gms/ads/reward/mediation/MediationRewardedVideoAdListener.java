/* Stand-in for AdMob's side of rewarded video mediation: what an adapter reports to AdMob. */
package com.google.android.gms.ads.reward.mediation;

import com.google.android.gms.ads.reward.RewardItem;

public interface MediationRewardedVideoAdListener {

	/** The adapter is initialized. */
	void onInitializationSucceeded(MediationRewardedVideoAdAdapter adapter);

	/** An ad is loaded. */
	void onAdLoaded(MediationRewardedVideoAdAdapter adapter);

	/** A load failed with errorCode. */
	void onAdFailedToLoad(MediationRewardedVideoAdAdapter adapter, int errorCode);

	/** The ad is opened. */
	void onAdOpened(MediationRewardedVideoAdAdapter adapter);

	void onRewarded(MediationRewardedVideoAdAdapter adapter, RewardItem reward);
}
