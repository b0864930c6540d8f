/*
 * Serves Amazon interstitials to AdMob mediation as a custom event, backed by one static Amazon
 * InterstitialAd. `initialise()` creates that ad and starts loading it. It must run before AdMob
 * calls `requestInterstitialAd` or `showInterstitial`, which both use the ad directly.
 * `requestInterstitialAd` only reports the current readiness to the AdMob listener without loading
 * anything. AmazonListener keeps the ad topped up: it reloads after each dismissal and schedules a
 * single 5-minute retry after a load failure.
 */
package com.weltevia.adverts;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.amazon.device.ads.Ad;
import com.amazon.device.ads.AdError;
import com.amazon.device.ads.AdProperties;
import com.amazon.device.ads.AdRegistration;
import com.amazon.device.ads.DefaultAdListener;
import com.amazon.device.ads.InterstitialAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.mediation.MediationAdRequest;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitial;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitialListener;
import com.weltevia.base.app.AppConfig;
import com.weltevia.base.util.AppHost;
import com.weltevia.base.util.TimedTask;
import com.weltevia.base.util.TimedTaskListener;

public class AmazonInterstitial implements CustomEventInterstitial {

	/**
	 * Static, so every adapter instance AdMob creates shares this one ad.
	 */
	static InterstitialAd amzInterstitialAd;
	/**
	 * The last listener passed to `requestInterstitialAd`; static AmazonListener callbacks report
	 * to whichever request came last.
	 */
	static CustomEventInterstitialListener listener;
	/**
	 * Non-null while a retry is pending; it is cleared when the retry runs or when a dismissal
	 * cancels it.
	 */
	static TimedTask reloadTask;
	
	public static void initialise(Activity activity) {
		
		// In debug builds Amazon serves test ads instead of live ones.
		if (AppConfig.debugMode) {
      	
			// Enable Amazon mock ads for debugging
      		AdRegistration.enableTesting(true);
		}
      
      	amzInterstitialAd = new InterstitialAd(activity);

		// Set listener to get informed of ad events
      	amzInterstitialAd.setListener(new AmazonListener());		
		
		// Starts the first load now so an ad can be ready by the time AdMob asks.
		amzInterstitialAd.loadAd();
	}

	@Override
	public void onDestroy() {

	}

	@Override
	public void onPause() {

	}

	@Override
	public void onResume() {

	}

	@Override
	public void requestInterstitialAd(Context context, CustomEventInterstitialListener listener,
			String serverParameter, MediationAdRequest mediationAdRequest, Bundle customEventExtras) {

		AmazonInterstitial.listener = listener;
		
		System.out.println("Admob mediation: requesting an Amazon interstitial");
		
		// No load is started here: fill depends entirely on earlier loads from `initialise` and
		// the listener.
		if (amzInterstitialAd.isReady()) {
			
			System.out.println("Admob mediation: an Amazon interstitial is available");
			listener.onAdLoaded();
		} else {
			
			System.out.println("Admob mediation: currently no Amazon interstitial available");
			// An unready ad is reported to AdMob as no fill.
			listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
		}
	}

	@Override
	public void showInterstitial() {

		System.out.println("Admob mediation: wants to show an Amazon interstitial");
		
		// A static check, so a second show request while any Amazon interstitial is on screen is
		// ignored.
		if (InterstitialAd.isAdShowing()) {
			System.out.println("Admob mediation: but Amazon interstitial already showing");
			return;
		}
		
		// A request can answer "loaded" while the ad later becomes unready, so readiness is
		// checked again at show time.
		if (amzInterstitialAd.isReady()) {

			amzInterstitialAd.showAd();
			if (listener != null) listener.onAdOpened();

		} else {

			System.out.println("Admob mediation: but Amazon interstitial not available to show");
			amzInterstitialAd.loadAd();
			// Without an ad, an immediate open then close is reported, so the AdMob side finishes
			// this show as if it were a closed ad, and a new load has already begun.
			if (listener != null) {
				listener.onAdOpened();
				listener.onAdClosed();
			}
		}
		
	}
	
	public static class AmazonListener extends DefaultAdListener {

		/**
		 * {@inheritDoc}
		 */
		@Override
		public void onAdLoaded(Ad ad, AdProperties adProperties) {

			System.out.println("Admob mediation: informing that Amazon interstitial ad is loaded");
		}

		@Override
		public void onAdFailedToLoad(Ad ad, AdError error) {

			// At most one retry is pending at a time; failures while one is scheduled are only
			// logged.
			if (reloadTask != null) {
				
				System.out.println("Admob mediation: Amazon interstitial ad failed to load with error: " + error.getMessage() +
				                   ", and a reload request is still active, so doing nothing");
			
			} else {
				
				// The retry runs after 1000 * 60 * 5 = 300000 ms, i.e. 5 minutes.
				System.out.println("Admob mediation: informing that Amazon interstitial ad failed to load with error: " + error.getMessage() +
                        ", trying again in 5 mins");			
		
				// Request another
				reloadTask = AppHost.instance.scheduleTask(new AmazonReload(), 1000 * 60 * 5, true);
			}
		}
		
		/**
		 * {@inheritDoc}
		 */
		@Override
		public void onAdDismissed(Ad ad) {
			
			System.out.println("Admob mediation: Amazon interstitial dismissed");

			if (listener != null) {
				
				listener.onAdClosed();
			}
			
			// A pending retry is cancelled because a fresh load is started right after.
			if (reloadTask != null) {
				
				System.out.println("Admob mediation: Amazon interstitial reload being cancelled");
				reloadTask.cancel();
				reloadTask = null;
			}
			
			// Request another
			amzInterstitialAd.loadAd();
		}
		
		/**
		 * Runs the delayed retry; it loads only if the ad is neither ready nor already loading.
		 */
		class AmazonReload implements TimedTaskListener {

			@Override
			public void doTimedTask() {
				
				if (!amzInterstitialAd.isReady() && !amzInterstitialAd.isLoading()) {
					
					System.out.println("Admob mediation: Requesting another Amazon interstitial from the reload request");
					amzInterstitialAd.loadAd();
				}
				
				// Clearing the task lets a later failure schedule a new retry.
				reloadTask = null;
			}
		}
	}

}
