/*
 * Holds a title and the preferences added to it, in the order of the add calls.
 */
package prefs;

import java.util.ArrayList;

/**
 * A titled page of preferences.
 */
public class PreferenceScreen {

  public final String title;
  public final ArrayList<Preference> preferences = new ArrayList<>();

  public PreferenceScreen(String title) {
    this.title = title;
  }

  public void add(Preference preference) {
    preferences.add(preference);
  }
}
