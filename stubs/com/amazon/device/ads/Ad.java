/* Stand-in for the Amazon ads SDK's ad type. */
package com.amazon.device.ads;

public interface Ad {
}
