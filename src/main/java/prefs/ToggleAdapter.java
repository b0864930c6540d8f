/*
 * Stores a boolean under the key, with unset counting as off; describe looks up the on or off
 * text, and next flips the value and flushes.
 */
package prefs;

import document.Storage;

import messages.Messages;

/**
 * On or off, stored as a boolean.
 */
public class ToggleAdapter extends PreferenceAdapter {

  @Override
  public String describe(Storage store, String key) {
    return Messages.get(store.getBoolean(key, false) ? "toggle.on" : "toggle.off");
  }

  @Override
  public void next(Storage store, String key) {
    store.putBoolean(key, !store.getBoolean(key, false));
    store.flush();
  }
}
