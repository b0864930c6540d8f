/*
 * Plain holder tying a strings-table label and a storage key to the adapter that describes and
 * cycles that key's value.
 */
package prefs;

/**
 * One preference: its label in the strings table, its stored key and how it is changed.
 */
public class Preference {

  public final String label;
  public final String key;
  public final PreferenceAdapter adapter;

  public Preference(String label, String key, PreferenceAdapter adapter) {
    this.label = label;
    this.key = key;
    this.adapter = adapter;
  }
}
