/* Stand-in for the BribeTra advert SDK: no ad network behind it, so loads report no fill. */
package com.bribetra.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class BribeTra {

	public static void setAppKey(String appKey) {
	}

	private static void post(Runnable runnable) {
		new Handler(Looper.getMainLooper()).post(runnable);
	}

	public static class Interstitial {

		/** Shows asked for (nothing is shown), for tests. */
		public static int shows;
		private static BribeTraInterstitialEventListener listener;

		public static void setEventListener(BribeTraInterstitialEventListener listener) {
			Interstitial.listener = listener;
		}

		/** Caches an ad: answers later on the main thread with no fill. */
		public static void init(Activity activity) {
			BribeTraInterstitialEventListener l = listener;
			if (l != null) post(() -> l.onError("No fill"));
		}

		/** Show: records the request. */
		public static void show(Activity activity) {
			shows++;
		}
	}

	public static class Rewarded {

		/** Shows asked for (nothing is shown), for tests. */
		public static int shows;
		/** The listener set, so a test can play the network (e.g. complete a video). */
		public static BribeTraRewardedEventListener listener;

		public static void setEventListener(BribeTraRewardedEventListener listener) {
			Rewarded.listener = listener;
		}

		/** Caches an ad: answers later on the main thread with no fill. */
		public static void fetch(Activity activity) {
			BribeTraRewardedEventListener l = listener;
			if (l != null) post(() -> l.onError("No fill"));
		}

		/** Show: records the request. */
		public static void show(Activity activity) {
			shows++;
		}
	}

	public static class UserConsent {

		/** Consent manager openings asked for (nothing is shown), for tests. */
		public static int shows;

		/** Asks for consent where needed; with no network there is nothing to ask about. */
		public static void ask(Activity activity) {
		}

		/** Opens the consent manager: records the request. */
		public static void edit(Activity activity) {
			shows++;
		}
	}
}
