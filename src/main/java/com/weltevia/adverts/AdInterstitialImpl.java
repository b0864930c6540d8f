/*
 * Chooses ad networks for the host app. Interstitials go to BribeTra or AdMob, picked once per
 * process by BribeTraUtil, and AppBrain is shown at random or as the fallback.
 * `cacheInterstitialAds` must run before any show call: it sets up the chosen network and reads
 * the AppBrain odds from remote config. Rewarded ads alternate between AdMob and BribeTra by a
 * call counter, with AdMob reloads scheduled as AppHost timed tasks. Listeners and the show path
 * set `lastInterstitialFailed`, which the same-named method reports once and then clears.
 */
package com.weltevia.adverts;

import android.app.Activity;
import android.content.Intent;

import com.bribetra.sdk.BribeTra;
import com.bribetra.sdk.BribeTraInterstitialEventListener;
import com.bribetra.sdk.BribeTraRewardedEventListener;
import com.appbrain.AppBrain;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.weltevia.androidutil.ads.AdProvider;
import com.weltevia.base.ui.offerwall.OfferwallType;
import com.weltevia.base.util.AppHost;
import com.weltevia.base.util.RewardHandler;
import com.weltevia.base.util.TimedTaskListener;

import java.util.Random;

public class AdInterstitialImpl implements AdProvider {

	protected Activity activity;
	private WelteviaAdmobRewardedAdListener adMobRewardedAdListener;

	private Random random = new Random();

	/**
	 * Read by position: 1 is the AdMob interstitial unit, 9 the BribeTra app key, 10 the AdMob
	 * rewarded unit. At least 11 entries are required.
	 */
	String[] adIds;
	
	private static final int APPBRAIN_CHANCE_DEFAULT = 20;
	
	/**
	 * Odds of one in N: `nextInt(appBrainChance)` is 0 with probability 1/N, e.g. 1 in 20 (5%)
	 * with the default.
	 */
	private int appBrainChance = APPBRAIN_CHANCE_DEFAULT;
	
	private RewardedVideoAd admobRewardedAd;
	
	private InterstitialAd admobInterstitial;

	/**
	 * Set by error callbacks and by the AdMob not-loaded path; cleared only when
	 * `lastInterstitialFailed()` reads it.
	 */
	boolean lastInterstitialFailed;
	
	private String adMobRewardedAdId;
	
	/**
	 * Bumped on every `showRewardedAd` call; its parity decides which rewarded network is tried
	 * first.
	 */
	private int rewardedAdCount;

	/**
	 * Constructor
	 * @param adIds the list of ad IDs to be used for all ad networks
	 */
	public AdInterstitialImpl(Activity activity, String[] adIds) {
		this.activity = activity;
		this.adIds = adIds;
		
		// Indexing here means an `adIds` array with fewer than 11 entries fails at construction.
		adMobRewardedAdId = adIds[10];
	}

	private void cacheInitialiseBribeTra() {
		// Initialise BribeTra interstitial ads
		BribeTra.setAppKey(adIds[9]);
		BribeTra.Interstitial.setEventListener(new WelteviaBribeTraEventListener());
		BribeTra.Interstitial.init(activity);

		// BribeTra user consent
		BribeTra.UserConsent.ask(activity);
	}
	
	private void cacheInitialiseAdmob() {

		admobInterstitial = new InterstitialAd(activity);
		admobInterstitial.setAdUnitId(adIds[1]);
		admobInterstitial.setAdListener(new AdmobListener());
		// Must come after the unit id and listener are set, since it loads through
		// `admobInterstitial`.
		loadAdmobInterstitial();

		System.out.println("Admob mediation: Requesting initial Admob Interstitial");

		// Amazon is only prepared on the AdMob path, where AdMob mediation can call it as a custom
		// event interstitial.
		AmazonInterstitial.initialise(activity);
		
	}

	/**
	 * Cache the ads available
	 * @param rewarded true if rewarded ad should be cached, as well
	 */
	@Override
	public void cacheInterstitialAds(boolean rewarded) {

		// After the first call this returns at once, so repeated caching keeps the first network
		// choice.
		BribeTraUtil.determineAdNetwork();
		
		// Initialise ad implementation 
		if (BribeTraUtil.useBribeTra) {
			cacheInitialiseBribeTra();
		} else {
			cacheInitialiseAdmob();
		}
		
		// A missing key reads as 0 and is replaced by the default of 20; the value then feeds
		// `nextInt`, which needs it positive.
		appBrainChance = (int)FirebaseRemoteConfig.getInstance().getLong("appbrain_chance");
		if (appBrainChance == 0) appBrainChance = APPBRAIN_CHANCE_DEFAULT;
		System.out.println("AppBrain chance = " + appBrainChance);
		
		if (rewarded) {
			
			// BribeTra rewarded is fetched whatever interstitial network was chosen, because
			// `showRewardedAd` can fall back to BribeTra on any path.
			BribeTra.Rewarded.fetch(activity);

			admobRewardedAd = MobileAds.getRewardedVideoAdInstance(activity);            
            adMobRewardedAdListener = new WelteviaAdmobRewardedAdListener();
            admobRewardedAd.setRewardedVideoAdListener(adMobRewardedAdListener);
            admobRewardedAd.loadAd(adMobRewardedAdId, new AdRequest.Builder().build());
		}

		AppBrain.init(activity);
	}
	
	/**
	 * Only errors matter here: they mark the last interstitial as failed for
	 * `lastInterstitialFailed()`.
	 */
	class WelteviaBribeTraEventListener implements BribeTraInterstitialEventListener {
		@Override
		public void onAdShown() {
			// We don't care
		}

		@Override
		public void onAdHidden() {
			// We don't care
		}

		@Override
		public void onAdClicked() {
			// We don't care
		}

		@Override
		public void onAdCached() {
			// We don't care
		}

		@Override
		public void onError(String s) {
			lastInterstitialFailed = true;
			System.out.println("BribeTra failed to load with error: " + s);
		}
	}

	class WelteviaAdmobRewardedAdListener implements RewardedVideoAdListener {

		/**
		 * Assigned by `showRewardedAd` and null until its first call, hence the check in
		 * `onRewarded`.
		 */
		RewardHandler handler;

		@Override
		public void onRewardedVideoAdLoaded() { 
			System.out.println("Admob rewarded ad is loaded");
		}

        @Override
        public void onRewardedVideoAdOpened() {
        }

        @Override
        public void onRewardedVideoStarted() {
        }

        @Override
        public void onRewardedVideoAdClosed() {
        }

        @Override
        public void onRewarded(com.google.android.gms.ads.reward.RewardItem rewardItem) {
            System.out.println("Admob rewarded ad is completed");
            if (handler != null) handler.onReward();
        }

        @Override
        public void onRewardedVideoAdLeftApplication() {
        }

        @Override
        public void onRewardedVideoAdFailedToLoad(int errorCode) {
            System.out.println("Admob rewarded ad failed to load");
            // Retries after 300000 ms (5 minutes) through the host's timed task scheduler.
            AppHost.instance.scheduleTask(new LoadAdmobRewardAd(), 300000, true);
        }

        @Override
        public void onRewardedVideoCompleted() {
        }

    }

	private class LoadAdmobRewardAd implements TimedTaskListener {

		@Override
		public void doTimedTask() {
			
			// Skipping when an ad is already loaded keeps overlapping scheduled tasks from
			// requesting twice.
			if (!admobRewardedAd.isLoaded()) {
				admobRewardedAd.loadAd(adMobRewardedAdId, new AdRequest.Builder().build());
			}
		}
	}
	
	/**
	 * A new instance is made per BribeTra show, so each carries the handler of that call.
	 */
	class WelteviaBribeTraRewardedEventListener extends BribeTraRewardedEventListener {

		RewardHandler handler;

		WelteviaBribeTraRewardedEventListener(RewardHandler handler) {
			this.handler = handler;
		}

		@Override
		public void onAdFetched() {

			System.out.println("BribeTra rewarded ad is fetched");
		}

		@Override
		public void onAdCompleted() {

			System.out.println("BribeTra rewarded ad is completed");

			if (handler != null) handler.onReward();
		}

		@Override
		public void onError(String s) {

			System.out.println("BribeTra rewarded ad error of: " + s);
		}

		@Override
		public void onAdClicked() {

			System.out.println("BribeTra rewarded ad is clicked");
		}
	}

	@Override
	public void showRewardedAd(RewardHandler handler) {

		// Attached even when BribeTra serves this call, so a later AdMob reward goes to the
		// current handler.
		if (adMobRewardedAdListener != null) adMobRewardedAdListener.handler = handler;

		// Even counts (0, 2, ...) try AdMob first and fall through to BribeTra if nothing is
		// loaded. Odd counts always use BribeTra.
		if ((rewardedAdCount % 2) ==  0 && admobRewardedAd != null && admobRewardedAd.isLoaded()) {

			// Trace: count 0 with an AdMob ad loaded shows AdMob, count 1 goes to BribeTra, and
			// count 2 with nothing loaded goes to BribeTra again.
			admobRewardedAd.show();

	        // After 50000 ms (50 s) a reload is requested, unless an ad is already loaded by then.
	        AppHost.instance.scheduleTask(new LoadAdmobRewardAd(), 50000, true);

		} else {

			// Preload Admob rewarded
			if (admobRewardedAd != null && !admobRewardedAd.isLoaded()) {

				// Schedules a quick retry (1 s) of the AdMob load so a later even-count call may
				// find an ad.
				AppHost.instance.scheduleTask(new LoadAdmobRewardAd(), 1000, true);
			}

			// The listener is replaced on every show so the reward reaches this call's handler,
			// not an earlier one.
			BribeTra.Rewarded.setEventListener(new WelteviaBribeTraRewardedEventListener(handler));
			BribeTra.Rewarded.show(activity);
			// Fetches again straight after showing so the next BribeTra call has an ad ready.
			BribeTra.Rewarded.fetch(activity);

		}

		// Counts calls, not networks used: a fallback still flips parity, so the next call goes to
		// BribeTra's turn or AdMob's in strict alternation.
		rewardedAdCount++;
	}
	
	@Override
	public void onPause() {
		
		// Null when caching ran without rewarded ads, so pause and resume do nothing then.
		if (admobRewardedAd != null) admobRewardedAd.pause(activity);
	}
	
	@Override
	public void onResume() {
		
		if (admobRewardedAd != null) admobRewardedAd.resume(activity);
	}

	@Override
	public void initInterstitialAds() {

	}

	/**
	 * Show an interstitial ad (if available)
	 */
	@Override
	public void showInterstitialAd(boolean fromExit) {

		// The AppBrain roll comes first, so AppBrain can be shown even when the chosen network has
		// an ad ready.
		if (random.nextInt(appBrainChance) == 0) {
			
			showAppBrainInterstitial();

		} else if (BribeTraUtil.useBribeTra) {
			
			BribeTra.Interstitial.show(activity);
			
		} else {

			// This branch needs `useBribeTra` false, which is the path where
			// `cacheInterstitialAds` created `admobInterstitial`.
			if (admobInterstitial.isLoaded()) {
	
				System.out.println("Admob mediation: interstitial ad loaded so being shown");
				admobInterstitial.show();
	
			} else {
	
				loadAdmobInterstitial();
				
				System.out.println("Admob mediation: admob interstitial ad not loaded so showing AppBrain instead");
	
				// Counts as a failure even though AppBrain is shown in its place.
				lastInterstitialFailed = true;
				// Show AppBrain instead
				showAppBrainInterstitial();
			}
		}
	}

	@Override
	public boolean lastInterstitialFailed() {

		// Read-and-clear: each failure is reported by at most one call.
		boolean flag = lastInterstitialFailed;
		lastInterstitialFailed = false;
		
		return flag;
	}

	
	private void showAppBrainInterstitial() {
	
		AppBrain.getAds().showInterstitial(this.activity, new com.appbrain.AdOptions());
	}
	
	@Override
	public void doPromptForAppWall() {

		showAppBrainInterstitial();
	}

	@Override
	public void onStart() {

	}

	@Override
	public void setUserId(String userId) {

	}

	@Override
	public void onStop() {

	}
	
	private void loadAdmobInterstitial() {
		
		// Avoids stacking a second request while one is still in flight.
		if (admobInterstitial.isLoading()) {

			System.out.println("Admob mediation: NOT requesting an Admob Interstitial, since one is loading");
		} else {
	
			System.out.println("Admob mediation: Requesting an Admob Interstitial");
			admobInterstitial.loadAd(new AdRequest.Builder().build());
		}
	}
	
	class AdmobLoad implements TimedTaskListener {

		@Override
		public void doTimedTask() {
			
			loadAdmobInterstitial();
		}
	
	}
	
	class AdmobListener extends com.google.android.gms.ads.AdListener {

		@Override
		public void onAdLoaded() {

			System.out.println("Admob mediation: Received Mediation Admob Interstitial");
		}

		@Override
		public void onAdFailedToLoad(int errorCode) {

			System.out.println("Admob mediation: Interstitial Ad Failed to receive, error code: " + errorCode);

			System.out.println("Admob mediation: Scheduling an interstitial reload in 20 seconds");
			// 1000 * 20 = 20000 ms, i.e. a reload 20 seconds after the failure.
			AppHost.instance.scheduleTask(new AdmobLoad(), 1000 * 20, true);

			lastInterstitialFailed = true;
		}
		
		@Override
		public void onAdClosed() {
	
			// Request another
			System.out.println("Admob mediation: onAdClosed() called, requesting another interstitial ad in 20 seconds");
			// The closed ad cannot be shown again, so the next one is requested after the same
			// 20-second delay.
			AppHost.instance.scheduleTask(new AdmobLoad(), 1000 * 20, true);
		}
	}

	@Override
	public void displayConsentManager() {

		BribeTra.UserConsent.edit(activity);
	}

	/**
	 * Returns true only when the intent was the Fyber rewarded-video result.
	 */
	@Override
	public boolean handleIntent(int requestCode, int resultCode, Intent data) {

		// Handle Fyber callback
		return FyberRewardedVideo.handleIncomingIntent(requestCode, resultCode, data);
	}

	@Override
	public boolean showOfferwall(OfferwallType offerwallType, String extraData) {

		// No offerwall support: this always returns false.
		return false;
	}
}
