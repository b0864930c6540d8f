/* Stand-in for AdMob's side of a custom event interstitial: what the event reports to AdMob. */
package com.google.android.gms.ads.mediation.customevent;

public interface CustomEventInterstitialListener {

	void onAdLoaded();

	void onAdFailedToLoad(int errorCode);

	void onAdOpened();

	void onAdClosed();
}
