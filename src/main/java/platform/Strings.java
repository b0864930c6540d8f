/*
 * Holds numbered text ids; PreferencesPage turns each into its decimal string to look it up.
 */
package platform;

/**
 * Ids of a section's texts; the strings table holds each under its number.
 */
public final class Strings {

  public static final int TITLE = 1;
  public static final int SUBTITLE = 2;
  public static final int HINT = 3;
  public static final int FOOTER = 4;

  private Strings() {
  }
}
