/* Stand-in for AppBrain's interstitial options: none are set by the app. */
package com.appbrain;

public class AdOptions {
}
