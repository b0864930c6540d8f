/*
 * Gives the fixed key prefix "shared." for preferences that every game shares.
 */
package prefs;

/**
 * The key prefix of preferences that every game shares.
 */
public final class SharedPrefix {

  private SharedPrefix() {
  }

  public static String get() {
    return "shared.";
  }
}
