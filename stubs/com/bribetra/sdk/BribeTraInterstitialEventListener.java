/* Stand-in for the BribeTra SDK's interstitial listener. */
package com.bribetra.sdk;

public interface BribeTraInterstitialEventListener {

	void onAdShown();

	void onAdHidden();

	void onAdClicked();

	void onAdCached();

	void onError(String error);
}
