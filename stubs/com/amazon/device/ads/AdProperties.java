/* Stand-in for the Amazon ads SDK's loaded-ad details: none are read. */
package com.amazon.device.ads;

public class AdProperties {
}
