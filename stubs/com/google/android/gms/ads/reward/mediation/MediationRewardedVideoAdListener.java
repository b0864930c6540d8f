/* Stand-in for AdMob's side of rewarded video mediation: what an adapter reports to AdMob. */
package com.google.android.gms.ads.reward.mediation;

import com.google.android.gms.ads.reward.RewardItem;

public interface MediationRewardedVideoAdListener {

	/** The adapter is initialized. */
	void a(MediationRewardedVideoAdAdapter adapter);

	/** An ad is loaded. */
	void b(MediationRewardedVideoAdAdapter adapter);

	/** A load failed with errorCode. */
	void a(MediationRewardedVideoAdAdapter adapter, int errorCode);

	/** The ad is opened. */
	void d(MediationRewardedVideoAdAdapter adapter);

	void onRewarded(MediationRewardedVideoAdAdapter adapter, RewardItem reward);
}
