/*
 * Tests the advert layer under Robolectric. It covers which network is chosen from remote config
 * and the app group, how AdInterstitialImpl caches and shows interstitials and rewarded videos
 * across the networks, when reloads are scheduled on the main looper, and how the
 * AmazonInterstitial and FyberRewardedVideo adapters report back to an AdMob listener. The network
 * classes expose load flags, show counters and listeners as statics, and setUp resets all of them
 * before each test. Time moves only when the main looper is idled, so each scheduled reload or
 * retry is checked by idling an exact number of seconds.
 */
package com.weltevia.adverts;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;

import com.appbrain.AppBrain;
import com.bribetra.sdk.BribeTra;
import com.fyber.Fyber;
import com.fyber.requesters.RequestError;
import com.fyber.requesters.RewardedVideoRequester;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitialListener;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.mediation.MediationRewardedVideoAdAdapter;
import com.google.android.gms.ads.reward.mediation.MediationRewardedVideoAdListener;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.weltevia.base.app.AppConfig;
import com.weltevia.base.app.AppGroup;
import com.weltevia.base.util.TimedTask;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdvertsTest {

	private static final String[] IDS = new String[11];
	/**
	 * getInstance returns the shared instance, so values set here are the ones the code under test
	 * reads.
	 */
	private final FirebaseRemoteConfig config = FirebaseRemoteConfig.getInstance();
	/**
	 * JUnit builds a new test object for each method, so every test starts with an empty event
	 * list.
	 */
	private final AdMob admob = new AdMob();
	private Activity activity;

	/** Plays AdMob's part for the mediated networks, recording what they report. */
	static class AdMob implements CustomEventInterstitialListener, MediationRewardedVideoAdListener {
		final List<String> events = new ArrayList<>();
		public void onAdLoaded() { events.add("loaded"); }
		public void onAdFailedToLoad(int code) { events.add("failed " + code); }
		public void onAdOpened() { events.add("opened"); }
		public void onAdClosed() { events.add("closed"); }
		public void onInitializationSucceeded(MediationRewardedVideoAdAdapter a) { events.add("initialized"); }
		public void onAdLoaded(MediationRewardedVideoAdAdapter a) { events.add("loaded"); }
		public void onAdFailedToLoad(MediationRewardedVideoAdAdapter a, int code) { events.add("failed " + code); }
		public void onAdOpened(MediationRewardedVideoAdAdapter a) { events.add("opened"); }
		public void onRewarded(MediationRewardedVideoAdAdapter a, RewardItem r) {
			// Rewards are logged as amount and type, for example "10 Coins".
			events.add(r.getAmount() + " " + r.getType());
		}
	}

	/** One Robolectric sandbox serves all test methods and classes, so statics carry over. */
	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Group "g" is the one whose "g_" key is set below; its default here is 0.
		AppConfig.setGroup(new AppGroup("g", 0));
		config.setValue("g_bribetra_percentage", 0);
		config.setValue("bribetra_percentage", 0);
		// Both percentages at 0 and the AppBrain chance at the maximum keep each test on AdMob,
		// with AppBrain hardly ever picked, unless the test sets otherwise.
		config.setValue("appbrain_chance", Integer.MAX_VALUE); // AppBrain as good as never
		InterstitialAd.setLoaded(false);
		RewardedVideoAd.setLoaded(false);
		com.amazon.device.ads.InterstitialAd.setLoaded(false);
		// Chained assignment sets every show counter back to 0.
		InterstitialAd.shows = RewardedVideoAd.shows = com.amazon.device.ads.InterstitialAd.shows = AppBrain.shows = 0;
		BribeTra.Interstitial.shows = BribeTra.Rewarded.shows = BribeTra.UserConsent.shows = 0;
		RewardedVideoAd.listener = null;
		AmazonInterstitial.amzInterstitialAd = null;
		AmazonInterstitial.listener = null;
		AmazonInterstitial.reloadTask = null;
		RewardedVideoRequester.setAd(null);
		RewardedVideoRequester.setError(null);
		Fyber.startedAppId = Fyber.startedToken = null;
	}

	/** Decides the network afresh (normally once per process) from these values. */
	private boolean network(long group, long generic, int groupDefault) throws Exception {
		// The private flag that marks the decision as made is cleared by reflection, so
		// determineAdNetwork decides again.
		Field determined = BribeTraUtil.class.getDeclaredField("adNetworkDetermined");
		determined.setAccessible(true);
		determined.setBoolean(null, false);
		// Reset first, so the result depends only on the values passed in.
		BribeTraUtil.useBribeTra = false;
		AppConfig.setGroup(new AppGroup("g", groupDefault));
		config.setValue("g_bribetra_percentage", group);
		config.setValue("bribetra_percentage", generic);
		BribeTraUtil.determineAdNetwork();
		return BribeTraUtil.useBribeTra;
	}

	/** A provider cached with rewarded ads on the network given (set once decided). */
	private AdInterstitialImpl cached(boolean bribeTra) {
		// Called first so the once-per-process decision is already made and cannot overwrite the
		// flag set on the next line.
		BribeTraUtil.determineAdNetwork();
		BribeTraUtil.useBribeTra = bribeTra;
		AdInterstitialImpl ads = new AdInterstitialImpl(activity, IDS);
		// Passing true also caches rewarded ads. With AdMob chosen, the expected results are an
		// Amazon interstitial and a rewarded listener.
		ads.cacheInterstitialAds(true);
		idleMainLooper(); // the networks answer the first loads: no fill
		return ads;
	}

	private static long msToNextTask() {
		// Delay in milliseconds from now to the next task on the main looper; for example, 50000
		// means a task 50 seconds ahead.
		return shadowMainLooper().getNextScheduledTaskTime().toMillis() - SystemClock.uptimeMillis();
	}

	@Test
	public void networkFromGroupValueElseGenericValueLessOneElseGroupDefault() throws Exception {
		assertTrue(network(101, 0, 0)); // stored as 1 more: 101 is 100 %
		// A non-zero group value wins: 1 means 0 %, so the generic 101 and the default of 100 are
		// ignored. With the group at 0, the generic value decides, and 1 again means 0 %. With
		// both at 0, the group default of 100 % decides.
		assertFalse(network(1, 101, 100));
		assertFalse(network(0, 1, 100));
		assertTrue(network(0, 0, 100));
	}

	@Test
	public void networkDecidedOncePerProcess() throws Exception {
		assertFalse(network(1, 0, 0));
		// Config changes after the first decision are ignored, and the flag keeps its first value.
		config.setValue("g_bribetra_percentage", 101);
		BribeTraUtil.determineAdNetwork();
		assertFalse(BribeTraUtil.useBribeTra);
	}

	@Test
	public void bribeTraCachesAndShowsWhenChosenRewardedAdsOnlyWhenAsked() {
		BribeTraUtil.determineAdNetwork();
		BribeTraUtil.useBribeTra = true;
		AdInterstitialImpl ads = new AdInterstitialImpl(activity, IDS);
		ads.cacheInterstitialAds(false);
		idleMainLooper();
		assertTrue(ads.lastInterstitialFailed()); // BribeTra's cache: no fill
		assertNull(AmazonInterstitial.amzInterstitialAd);
		ads.showRewardedAd(null); // no AdMob rewarded ad cached: BribeTra's turn
		assertEquals(1, BribeTra.Rewarded.shows);
		// On BribeTra's path no AdMob rewarded listener is set, and no Amazon ad was created
		// above.
		assertNull(RewardedVideoAd.listener);
		ads.showInterstitialAd(true);
		assertEquals(1, BribeTra.Interstitial.shows);
		// Switching to the AdMob path creates the Amazon interstitial and sets the rewarded
		// listener.
		cached(false);
		assertNotNull(AmazonInterstitial.amzInterstitialAd);
		assertNotNull(RewardedVideoAd.listener);
	}

	@Test
	public void appBrainChanceZeroMeansOneInTwenty() throws Exception {
		config.setValue("appbrain_chance", 0);
		// appBrainChance is private and is read by reflection once the provider is cached.
		Field chance = AdInterstitialImpl.class.getDeclaredField("appBrainChance");
		chance.setAccessible(true);
		assertEquals(20, chance.getInt(cached(true)));
	}

	@Test
	public void appBrainChanceOneSendsEveryInterstitialToAppBrain() {
		config.setValue("appbrain_chance", 1);
		AdInterstitialImpl ads = cached(true);
		ads.showInterstitialAd(false);
		// With a chance of 1, both the interstitial and the app-wall prompt go to AppBrain, and
		// BribeTra shows nothing.
		ads.doPromptForAppWall();
		assertEquals(2, AppBrain.shows);
		assertEquals(0, BribeTra.Interstitial.shows);
	}

	@Test
	public void admobShowsItsLoadedAd() {
		InterstitialAd.setLoaded(true);
		AdInterstitialImpl ads = cached(false);
		ads.showInterstitialAd(false);
		assertEquals(1, InterstitialAd.shows);
		// A shown ad leaves no failure to report.
		assertFalse(ads.lastInterstitialFailed());
	}

	@Test
	public void admobWithoutAdLoadsShowsAppBrainAndFlagsTheFailureOnce() {
		AdInterstitialImpl ads = cached(false);
		ads.lastInterstitialFailed(); // clears the first load's no fill
		ads.showInterstitialAd(false);
		assertEquals(1, AppBrain.shows);
		assertEquals(0, InterstitialAd.shows);
		// The failure is reported once, and reading it clears it.
		assertTrue(ads.lastInterstitialFailed());
		assertFalse(ads.lastInterstitialFailed());
		idleMainLooper(); // the load the show asked for: no fill
		assertTrue(ads.lastInterstitialFailed());
	}

	@Test
	public void admobReloadsTwentySecondsAfterACloseOrAFailedLoad() {
		InterstitialAd.setLoaded(true);
		AdInterstitialImpl ads = cached(false);
		InterstitialAd.setLoaded(false);
		// The close reaches the provider through one of its own inner listeners.
		ads.new AdmobListener().onAdClosed();
		for (int i = 0; i < 2; i++) { // the close's reload, then the reload after it fails
			// At 19 seconds no reload has run. The 20th second runs it, it finds no ad and raises
			// the failure flag. The second pass checks the reload that this failure scheduled 20
			// seconds later.
			idleMainLooper(19, SECONDS);
			assertFalse(ads.lastInterstitialFailed());
			idleMainLooper(1, SECONDS);
			assertTrue(ads.lastInterstitialFailed());
		}
	}

	@Test
	public void rewardedEvenTurnsUseAdmobWhenItHasAnAdOtherTurnsBribeTra() {
		AdInterstitialImpl ads = cached(false);
		RewardedVideoAd.setLoaded(true);
		// Turns 0 and 2 go to AdMob because it has an ad, and turns 1 and 3 go to BribeTra. The
		// fifth turn, index 4, is even, but AdMob now has no ad, so BribeTra takes it: 2 AdMob
		// shows and 3 BribeTra shows.
		for (int i = 0; i < 4; i++) ads.showRewardedAd(null);
		RewardedVideoAd.setLoaded(false);
		ads.showRewardedAd(null);
		assertEquals(2, RewardedVideoAd.shows);
		assertEquals(3, BribeTra.Rewarded.shows);
	}

	@Test
	public void rewardReachesTheLatestHandler() {
		List<String> got = new ArrayList<>();
		AdInterstitialImpl ads = cached(false);
		RewardedVideoAd.setLoaded(true);
		ads.showRewardedAd(() -> got.add("first")); // AdMob
		RewardedVideoAd.listener.onRewarded(null);
		// The second handler replaces the first, so a late AdMob reward also reaches it and
		// "second" is logged twice.
		ads.showRewardedAd(() -> got.add("second")); // BribeTra
		BribeTra.Rewarded.listener.onAdCompleted();
		RewardedVideoAd.listener.onRewarded(null); // a late AdMob reward
		assertEquals(List.of("first", "second", "second"), got);
	}

	@Test
	public void rewardedReloadChecksAfterAnAdmobShowAndWhenAdmobHasNoAd() {
		RewardedVideoAd.setLoaded(true);
		AdInterstitialImpl ads = cached(true); // nothing pending
		ads.showRewardedAd(null);
		// After an AdMob show, the next reload check is 50 seconds ahead.
		assertEquals(50000, msToNextTask());
		RewardedVideoAd.setLoaded(false);
		ads.showRewardedAd(null);
		idleMainLooper();
		// With no AdMob ad, once the looper is idled, the next check is 1 second ahead.
		assertEquals(1000, msToNextTask());
	}

	@Test
	public void pauseResumeOnceCachedConsentAppWallNoOfferwall() {
		AdInterstitialImpl fresh = new AdInterstitialImpl(activity, IDS);
		fresh.onPause(); // nothing cached: nothing to forward
		fresh.onResume();
		AdInterstitialImpl ads = cached(false);
		ads.onPause();
		// Pause and resume reach the AdMob rewarded ad once it is cached.
		assertTrue(RewardedVideoAd.paused);
		ads.onResume();
		assertFalse(RewardedVideoAd.paused);
		ads.displayConsentManager();
		assertEquals(1, BribeTra.UserConsent.shows);
		// The offerwall is never offered here: showOfferwall returns false.
		assertFalse(ads.showOfferwall(null, null));
	}

	@Test
	public void amazonAnswersAdmobAtOnceFromThePreloadedAdElseNoFill() {
		AmazonInterstitial.initialise(activity);
		AmazonInterstitial event = new AmazonInterstitial();
		// A request made before the preloaded ad is ready fails at once with code 3. After
		// setLoaded(true), the next request reports "loaded" straight away.
		event.requestInterstitialAd(activity, admob, null, null, null);
		com.amazon.device.ads.InterstitialAd.setLoaded(true);
		event.requestInterstitialAd(activity, admob, null, null, null);
		assertEquals(List.of("failed 3", "loaded"), admob.events);
	}

	@Test
	public void amazonShowsWhenReadyElseReloadsOpensAndCloses() {
		AmazonInterstitial.initialise(activity);
		idleMainLooper();
		AmazonInterstitial event = new AmazonInterstitial();
		event.requestInterstitialAd(activity, admob, null, null, null);
		event.showInterstitial();
		// A show with no ready ad reports opened and then closed, and starts a new load. Once the
		// ad is ready, the show counts 1 and reports only opened.
		assertTrue(AmazonInterstitial.amzInterstitialAd.isLoading());
		com.amazon.device.ads.InterstitialAd.setLoaded(true);
		event.showInterstitial();
		assertEquals(1, com.amazon.device.ads.InterstitialAd.shows);
		assertEquals(List.of("failed 3", "opened", "closed", "opened"), admob.events);
	}

	@Test
	public void amazonLoadFailureRetriesOnceInFiveMinutes() {
		AmazonInterstitial.initialise(activity);
		idleMainLooper();
		TimedTask retry = AmazonInterstitial.reloadTask;
		// A second failed load while the retry is pending must leave the same retry task in place.
		AmazonInterstitial.amzInterstitialAd.loadAd();
		idleMainLooper(299, SECONDS); // a second failure while the retry is pending
		assertSame(retry, AmazonInterstitial.reloadTask);
		idleMainLooper(1, SECONDS); // the retry loads and fails again
		assertNotNull(AmazonInterstitial.reloadTask);
		assertNotSame(retry, AmazonInterstitial.reloadTask);
	}

	@Test
	public void amazonDismissClosesCancelsThePendingRetryAndReloads() {
		AmazonInterstitial.initialise(activity);
		idleMainLooper(); // no fill: a retry at 300 s
		new AmazonInterstitial().requestInterstitialAd(activity, admob, null, null, null);
		idleMainLooper(100, SECONDS);
		// At 100 seconds the dismiss cancels the retry due at 300 and starts a load. That load
		// fails and sets a retry 300 seconds later, at 400, so idling 200 more seconds, to 300,
		// leaves the new retry still pending.
		new AmazonInterstitial.AmazonListener().onAdDismissed(AmazonInterstitial.amzInterstitialAd);
		assertNull(AmazonInterstitial.reloadTask);
		assertTrue(AmazonInterstitial.amzInterstitialAd.isLoading());
		idleMainLooper(); // the reload fails: a retry at 400 s
		TimedTask next = AmazonInterstitial.reloadTask;
		idleMainLooper(200, SECONDS);
		assertSame(next, AmazonInterstitial.reloadTask);
		assertEquals(List.of("failed 3", "closed"), admob.events);
	}

	private FyberRewardedVideo fyber() {
		Bundle server = new Bundle();
		// The app id is the part before the first slash and the token is the rest: "app1/to/ken"
		// gives "app1" and "to/ken".
		server.putString("parameter", "app1/to/ken");
		FyberRewardedVideo fyber = new FyberRewardedVideo();
		fyber.initialize(activity, null, null, admob, server, null);
		return fyber;
	}

	private void load(FyberRewardedVideo fyber, Intent ad, RequestError error) {
		// Sets what the next request answers with: an ad intent, an error, or neither.
		RewardedVideoRequester.setAd(ad);
		RewardedVideoRequester.setError(error);
		fyber.loadAd(null, null, null);
		// The answer arrives on the main looper, so the looper is idled before events are checked.
		idleMainLooper();
	}

	@Test
	public void fyberStartsWithAppIdAndTokenFromTheParameter() {
		assertTrue(fyber().isInitialized());
		assertEquals("app1", Fyber.startedAppId);
		assertEquals("to/ken", Fyber.startedToken);
		assertEquals(List.of("initialized"), admob.events);
	}

	@Test
	public void fyberLoadAnswersAvailableNotAvailableOrError() {
		FyberRewardedVideo fyber = fyber();
		load(fyber, null, null);
		load(fyber, new Intent("video"), null);
		load(fyber, null, new RequestError());
		// Neither an ad nor an error gives "failed 1", an ad gives "loaded" and an error gives
		// "failed 2".
		assertEquals(List.of("initialized", "failed 1", "loaded", "failed 2"), admob.events);
	}

	@Test
	public void fyberShowStartsTheVideoForAResultOnlyWithAnAd() {
		FyberRewardedVideo fyber = fyber();
		// Before any ad is loaded, show starts nothing. After a load it starts one activity for
		// result and reports opened. A load with no ad drops the earlier one, so the third show
		// starts nothing again.
		fyber.showVideo();
		load(fyber, new Intent("video"), null);
		fyber.showVideo();
		load(fyber, null, null); // drops the earlier ad
		fyber.showVideo();
		var shadow = shadowOf(activity);
		var started = shadow.getNextStartedActivityForResult();
		assertEquals("video", started.intent.getAction());
		assertEquals(FyberRewardedVideo.REWARDED_VIDEO_REQUEST_CODE, started.requestCode);
		assertNull(shadow.getNextStartedActivityForResult());
		assertEquals(List.of("initialized", "loaded", "opened", "failed 1"), admob.events);
	}

	@Test
	public void fyberRewardsTenCoinsForAFinishedVideoWithItsCodeAndOk() {
		fyber();
		// Only this request code with RESULT_OK counts as handled, and only CLOSE_FINISHED earns
		// the reward.
		int code = FyberRewardedVideo.REWARDED_VIDEO_REQUEST_CODE, ok = Activity.RESULT_OK;
		Intent finished = new Intent().putExtra("ENGAGEMENT_STATUS", "CLOSE_FINISHED");
		Intent aborted = new Intent().putExtra("ENGAGEMENT_STATUS", "CLOSE_ABORTED");
		// The provider's handleIntent also accepts the result, and the finished video logs "10
		// Coins".
		assertTrue(new AdInterstitialImpl(activity, IDS).handleIntent(code, ok, finished));
		// An aborted video is still handled, returning true, but earns nothing, so only one reward
		// is logged.
		assertTrue(FyberRewardedVideo.handleIncomingIntent(code, ok, aborted));
		assertFalse(FyberRewardedVideo.handleIncomingIntent(code, Activity.RESULT_CANCELED, finished));
		assertFalse(FyberRewardedVideo.handleIncomingIntent(code + 1, ok, finished));
		assertEquals(List.of("initialized", "10 Coins"), admob.events);
	}
}
