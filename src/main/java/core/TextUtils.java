/*
 * Upper-cases a string's first character and returns an empty string unchanged.
 */
package core;

public final class TextUtils {

  private TextUtils() {
  }

  public static String capitalize(String text) {
    return text.isEmpty() ? text : Character.toUpperCase(text.charAt(0)) + text.substring(1);
  }
}
