/* Stand-in for the Fyber SDK's rewarded video request: no ad network, so no ad is available. */
package com.fyber.requesters;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.fyber.ads.AdFormat;

public class RewardedVideoRequester {

	private static Intent ad;
	private static RequestError error;

	private final RequestCallback callback;

	private RewardedVideoRequester(RequestCallback callback) {
		this.callback = callback;
	}

	/** For tests: the intent that shows an available ad, or null for none. */
	public static void setAd(Intent ad) {
		RewardedVideoRequester.ad = ad;
	}

	/** For tests: an error that every request meets, or null for none. */
	public static void setError(RequestError error) {
		RewardedVideoRequester.error = error;
	}

	public static RewardedVideoRequester create(RequestCallback callback) {
		return new RewardedVideoRequester(callback);
	}

	/** Answers later on the main thread: the error, else the ad, else not available. */
	public void request(Context context) {
		// Unlike the Fyber SDK, this asks no ad server: the answer comes only from the static
		// values that tests set.
		new Handler(Looper.getMainLooper()).post(() -> {
			if (error != null) callback.onRequestError(error);
			else if (ad != null) callback.onAdAvailable(ad);
			else callback.onAdNotAvailable(AdFormat.REWARDED_VIDEO);
		});
	}
}
