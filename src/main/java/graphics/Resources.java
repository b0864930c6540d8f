/*
 * Classes the device by the shorter side of its screen in dp, truncated to a whole number: below
 * 360, below 600 and below 720 give the three smaller classes.
 */
package graphics;

import android.util.DisplayMetrics;

/**
 * What kind of device the app runs on, from its screen.
 */
public class Resources {

  public enum DeviceClass {
    SMALL_PHONE, LARGE_PHONE, SMALL_TABLET, LARGE_TABLET
  }

  public final DeviceClass deviceClass;

  public Resources(DisplayMetrics metrics) {
    // A 1080-pixel side at density 3 is 360 dp, which is a large phone.
    int dp = (int) (Math.min(metrics.widthPixels, metrics.heightPixels) / metrics.density);
    deviceClass = dp < 360 ? DeviceClass.SMALL_PHONE : dp < 600 ? DeviceClass.LARGE_PHONE
        : dp < 720 ? DeviceClass.SMALL_TABLET : DeviceClass.LARGE_TABLET;
  }
}
