/* Stand-in for AdMob's rewarded video ad: no ad network, so loads find no ad (no fill). */
package com.google.android.gms.ads.reward;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {

	private static boolean loaded;
	/** Shows asked for (nothing is shown), for tests. */
	public static int shows;
	/** Between pause and resume, for tests. */
	public static boolean paused;
	/** The listener set, so a test can play the network (e.g. give a reward). */
	public static RewardedVideoAdListener listener;

	/** For tests: whether an ad is loaded. */
	public static void setLoaded(boolean loaded) {
		RewardedVideoAd.loaded = loaded;
	}

	public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
		RewardedVideoAd.listener = listener;
	}

	/** Answers later on the main thread: loaded, else failed with no fill. */
	public void loadAd(String adUnitId, AdRequest request) {
		RewardedVideoAdListener l = listener;
		if (l == null) return;
		new Handler(Looper.getMainLooper()).post(() -> {
			if (loaded) l.onRewardedVideoAdLoaded();
			else l.onRewardedVideoAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
		});
	}

	/**
	 * In this stub show does not clear the flag, whereas AdMob's isLoaded turns false once the
	 * loaded ad has been shown.
	 */
	public boolean isLoaded() {
		return loaded;
	}

	/** Show: records the request. */
	public void show() {
		shows++;
	}

	/** The app pauses. */
	public void pause(Context context) {
		paused = true;
	}

	/** The app resumes. */
	public void resume(Context context) {
		paused = false;
	}
}
