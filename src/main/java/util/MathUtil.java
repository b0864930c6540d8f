/*
 * Holds one helper, atMost, which caps a value at a maximum.
 */
package util;

public final class MathUtil {

  private MathUtil() {
  }

  public static int atMost(int value, int max) {
    return Math.min(value, max);
  }
}
