/* Stand-in for AdMob's interstitial ad: no ad network, so loads find no ad (no fill). */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {

	private static boolean loaded;
	/** Shows asked for (nothing is shown), for tests. */
	public static int shows;

	private AdListener listener;
	private boolean loading;

	public InterstitialAd(Context context) {
	}

	/** For tests: whether an ad is loaded. */
	public static void setLoaded(boolean loaded) {
		InterstitialAd.loaded = loaded;
	}

	/**
	 * The ID is dropped here, whereas AdMob's InterstitialAd keeps it and throws from loadAd when
	 * none has been set.
	 */
	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	/** Answers later on the main thread: loaded, else failed with no fill. */
	public void loadAd(AdRequest request) {
		loading = true;
		new Handler(Looper.getMainLooper()).post(() -> {
			loading = false;
			if (listener == null) return;
			if (loaded) listener.onAdLoaded();
			else listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
		});
	}

	/** Is an ad loaded. */
	public boolean isLoaded() {
		return loaded;
	}

	/** Is a load in flight. */
	public boolean isLoading() {
		return loading;
	}

	/** Show: records the request. */
	public void show() {
		shows++;
	}
}
