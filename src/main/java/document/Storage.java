/*
 * Reads go straight to the shared preferences, while puts gather on one editor that is made on
 * first use. They stay there until flush writes them in the background or putStringNow writes them
 * at once. Pending puts are not seen by reads until they are written.
 */
package document;

import android.content.SharedPreferences;

/**
 * The app's stored values, over Android's shared preferences. flush writes what was put.
 */
public class Storage {

  private final SharedPreferences preferences;
  private SharedPreferences.Editor editor;

  public Storage(SharedPreferences preferences) {
    this.preferences = preferences;
  }

  private SharedPreferences.Editor editor() {
    if (editor == null) {
      editor = preferences.edit();
    }
    return editor;
  }

  public String getString(String key, String def) {
    return preferences.getString(key, def);
  }

  public int getInt(String key, int def) {
    return preferences.getInt(key, def);
  }

  public boolean getBoolean(String key, boolean def) {
    return preferences.getBoolean(key, def);
  }

  public void putString(String key, String value) {
    editor().putString(key, value);
  }

  public void putInt(String key, int value) {
    editor().putInt(key, value);
  }

  public void putBoolean(String key, boolean value) {
    editor().putBoolean(key, value);
  }

  /** Puts the value and writes it at once. */
  public void putStringNow(String key, String value) {
    putString(key, value);
    // commit writes synchronously and also carries every other pending put on the same editor;
    // clearing the field makes the next put start a fresh editor.
    editor.commit();
    editor = null;
  }

  public void flush() {
    if (editor != null) {
      editor.apply();
      editor = null;
    }
  }
}
