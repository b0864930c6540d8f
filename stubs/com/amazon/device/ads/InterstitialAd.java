/* Stand-in for the Amazon ads SDK's interstitial: no ad network, so loads find no ad (no fill). */
package com.amazon.device.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {

	private static boolean loaded;
	/** Shows asked for (nothing is shown), for tests. */
	public static int shows;

	private DefaultAdListener listener;
	private boolean loading;

	public InterstitialAd(Context context) {
	}

	/** For tests: whether an ad is loaded (ready to show). */
	public static void setLoaded(boolean loaded) {
		InterstitialAd.loaded = loaded;
	}

	public void setListener(DefaultAdListener listener) {
		this.listener = listener;
	}

	/** Answers later on the main thread: loaded, else failed with no fill. */
	public void loadAd() {
		loading = true;
		new Handler(Looper.getMainLooper()).post(() -> {
			loading = false;
			if (listener == null) return;
			if (loaded) listener.onAdLoaded(this, new AdProperties());
			else listener.onAdFailedToLoad(this, new AdError("No fill"));
		});
	}

	/**
	 * Readiness here is one static flag shared by every instance and left set by showAd, whereas
	 * an Amazon interstitial is used up once shown.
	 */
	public boolean isReady() {
		return loaded;
	}

	public boolean isLoading() {
		return loading;
	}

	/** Records the request. */
	public void showAd() {
		shows++;
	}

	/** Nothing is ever on screen. */
	public static boolean isAdShowing() {
		return false;
	}
}
