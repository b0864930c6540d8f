package prefs;

import document.Storage;

/**
 * How a preference's stored value is shown and changed.
 */
public abstract class PreferenceAdapter {

  /** The text of the stored value. */
  public abstract String describe(Storage store, String key);

  /** Stores the value that follows the stored one. */
  public abstract void next(Storage store, String key);
}
