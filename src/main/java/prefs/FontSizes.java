/*
 * Seven fixed word font sizes, rising from 12 to 32 points.
 */
package prefs;

/**
 * Word font sizes, in points.
 */
public final class FontSizes {

  public static final int[] SIZES = {
    12, 15, 18, 21, 24, 28, 32
  };

  private FontSizes() {
  }
}
