/* Stand-in for AdMob's rewarded video mediation adapter interface (AdMob calls it). */
package com.google.android.gms.ads.reward.mediation;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.ads.mediation.MediationAdRequest;

public interface MediationRewardedVideoAdAdapter {

	void initialize(Context context, MediationAdRequest mediationAdRequest, String userId,
			MediationRewardedVideoAdListener listener, Bundle serverParameters, Bundle mediationExtras);

	void loadAd(MediationAdRequest request, Bundle serverParameters, Bundle mediationExtras);

	void showVideo();

	boolean isInitialized();

	void onPause();

	void onResume();

	void onDestroy();
}
