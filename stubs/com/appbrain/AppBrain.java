/* Stand-in for the AppBrain SDK's entry point: no ad network behind it. */
package com.appbrain;

import android.app.Activity;
import android.content.Context;

public class AppBrain {

	private static final AppBrain ads = new AppBrain();

	/** Interstitials asked for (nothing is shown), for tests. */
	public static int shows;

	/** Starts the SDK; without a network there is nothing to start. */
	public static void init(Context context) {
	}

	/** The ad service. */
	public static AppBrain getAds() {
		return ads;
	}

	/** Shows an interstitial: records the request. */
	public void showInterstitial(Activity activity, AdOptions options) {
		shows++;
	}
}
