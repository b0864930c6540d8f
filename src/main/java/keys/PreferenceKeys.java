/*
 * Holds indexes of rows on the game-settings screen.
 */
package keys;

/**
 * Rows of the game-settings screen.
 */
public final class PreferenceKeys {

  /** The category is the screen's first preference. */
  public static final int CATEGORY = 0;

  private PreferenceKeys() {
  }
}
