package app.core;

import android.content.pm.PackageManager;

/**
 * The device platform the app runs on.
 */
public class Platform {

  /** Android's platform code. */
  public final int code = 1;
  private final boolean touch;

  public Platform(android.content.Context context) {
    touch = context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN);
  }

  public boolean isTouch() {
    return touch;
  }
}
