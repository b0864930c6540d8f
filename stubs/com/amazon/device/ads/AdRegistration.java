/* Stand-in for the Amazon ads SDK's registration: no ad network, so no test ads either. */
package com.amazon.device.ads;

public class AdRegistration {

	public static void enableTesting(boolean enable) {
	}
}
