/* Stand-in for the maker's advert provider interface (com.weltevia.androidutil). */
package com.weltevia.androidutil.ads;

import android.content.Intent;

import com.weltevia.base.ui.offerwall.OfferwallType;
import com.weltevia.base.util.RewardHandler;

public interface AdProvider {

	void initInterstitialAds();

	void cacheInterstitialAds(boolean rewarded);

	void showInterstitialAd(boolean fromExit);

	boolean lastInterstitialFailed();

	void showRewardedAd(RewardHandler handler);

	void doPromptForAppWall();

	void displayConsentManager();

	boolean showOfferwall(OfferwallType offerwallType, String extraData);

	void setUserId(String userId);

	boolean handleIntent(int requestCode, int resultCode, Intent data);

	void onStart();

	void onStop();

	void onPause();

	void onResume();
}
