/*
 * Bridges Fyber rewarded videos into AdMob's rewarded-video mediation. `initialize` reads
 * `appId/token` from the server parameter, starts Fyber, and stores the activity, the AdMob
 * listener and this adapter in static fields. `loadAd` asks Fyber for a video, and the callback
 * stores the launch Intent and reports load success or failure. `showVideo` launches that Intent
 * for a result. The host must route the result to `handleIncomingIntent`
 * (AdInterstitialImpl.handleIntent does), which reports a fixed reward when the video finished.
 */
package com.weltevia.adverts;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.fyber.Fyber;
import com.fyber.ads.AdFormat;
import com.fyber.requesters.RequestCallback;
import com.fyber.requesters.RequestError;
import com.fyber.requesters.RewardedVideoRequester;
import com.google.android.gms.ads.mediation.MediationAdRequest;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.mediation.MediationRewardedVideoAdAdapter;
import com.google.android.gms.ads.reward.mediation.MediationRewardedVideoAdListener;

public class FyberRewardedVideo implements MediationRewardedVideoAdAdapter {

	/**
	 * Tags the launch so `handleIncomingIntent` can recognise the returning result.
	 */
	public static final int REWARDED_VIDEO_REQUEST_CODE = 5678;

	private boolean isInitialized;
	
	/**
	 * Static so the static `handleIncomingIntent` can reach them; the latest `initialize` call
	 * overwrites earlier values.
	 */
	private static Activity activity;
	private static MediationRewardedVideoAdListener listener;
	private static FyberRewardedVideo rewardedVideoAdapter;
	private Intent rewardedVideoIntent;
	
	private static Reward reward = new Reward();

	@Override
	public void initialize(Context context, MediationAdRequest mediationAdRequest, String string,
			MediationRewardedVideoAdListener mediationRewardedVideoAdListener, Bundle serverParameters,
			Bundle mediationExtras) {

		// The cast requires an Activity context, since videos are later launched with
		// `startActivityForResult`.
		activity = (Activity) context;

		listener = mediationRewardedVideoAdListener;
		rewardedVideoAdapter = this;

		// Use serverParameters to retrieve Fyber API details/parameters
		String parameter = serverParameters.getString("parameter");

		// Splits at the first slash, e.g. "ABC/XYZ" gives app id "ABC" and token "XYZ"; a value
		// with no slash makes `substring(0, -1)` throw.
		String appId = parameter.substring(0, parameter.indexOf('/'));
		String securityToken = parameter.substring(parameter.indexOf('/') + 1);
    		
		// Start the SDK with the app ID and security token
		Fyber.with(appId, activity).withSecurityToken(securityToken).start();

		// Success is reported right after start is called, without waiting for any Fyber callback.
		listener.onInitializationSucceeded(this);

		isInitialized = true;
		
		System.out.println("FyberRewardVideo: initialized");
	}
	
	/**
	 * Every completed video earns the same fixed reward of 10 "Coins", whatever Fyber itself
	 * grants.
	 */
	private static class Reward implements RewardItem {

		@Override
		public String getType() {
			return "Coins";
		}

		@Override
		public int getAmount() {
			return 10;
		}
		
	}

	private class WelteviaFyberRequestCallback implements RequestCallback {
		
		@Override
	    public void onAdAvailable(Intent intent) {

			rewardedVideoIntent = intent;

			listener.onAdLoaded(FyberRewardedVideo.this);

			System.out.println("FyberRewardVideo: loaded rewarded ad");
	    }
	    
	    @Override
	    public void onAdNotAvailable(AdFormat adFormat) {

	    	rewardedVideoIntent = null;

			// Error code 1 marks "no ad available", while 2 below marks a failed request.
			listener.onAdFailedToLoad(FyberRewardedVideo.this, 1);

	    	System.out.println("FyberRewardVideo: no rewarded ad available");
	    }
	    
	    @Override
	    public void onRequestError(RequestError requestError) {
	    	
	    	rewardedVideoIntent = null;

			listener.onAdFailedToLoad(FyberRewardedVideo.this, 2);

	    	System.out.println("FyberRewardVideo: failed to load rewarded ad");
	    }
	}
	
	@Override
	public void loadAd(MediationAdRequest request, Bundle extras,
			Bundle customExtras) {

		System.out.println("FyberRewardVideo: requesting to load rewarded ad");
		
		// Uses the activity stored by `initialize`, so loading requires initialisation first.
		RewardedVideoRequester.create(new WelteviaFyberRequestCallback()).request(activity);
	}

	@Override
	public void showVideo() {
		
		// Without a loaded Intent nothing happens and the listener is not told.
		if (rewardedVideoIntent != null) {
			
			System.out.println("FyberRewardVideo: requesting to show rewarded ad");
			
			activity.startActivityForResult(rewardedVideoIntent, REWARDED_VIDEO_REQUEST_CODE);
			listener.onAdOpened(this);
		}
	}

	@Override
	public boolean isInitialized() {
		return isInitialized;
	}

	@Override
	public void onPause() {
	}

	@Override
	public void onResume() {
	}

	@Override
	public void onDestroy() {
	}
	
	public static boolean handleIncomingIntent(int requestCode, int resultCode,
			Intent data) {
		
		// Any result with this request code and RESULT_OK is consumed (true), whether or not a
		// reward follows.
		if ((resultCode == Activity.RESULT_OK) && (requestCode == REWARDED_VIDEO_REQUEST_CODE) && (rewardedVideoAdapter != null)) {
		
	        // Only the CLOSE_FINISHED engagement status grants the reward; other statuses are
	        // consumed silently.
	        if (rewardedVideoAdapter != null && data.getStringExtra("ENGAGEMENT_STATUS").equals("CLOSE_FINISHED")) {
	            	
	           	System.out.println("FyberRewardVideo: informing Admob that reward is earned");
	                
	           	listener.onRewarded(rewardedVideoAdapter, reward);
	        }
			
			return true;
		}
		
		return false;
	}
}
