/*
 * Keeps two parallel lists, stored values and their labels, at matching indexes; describe and next
 * both find the stored string's index, and next writes the following value and flushes the store.
 */
package prefs;

import document.Storage;

import java.util.ArrayList;

/**
 * A choice among values, each stored as a string and shown with its label. A value that is not
 * stored, or not among the choices, counts as the first.
 */
public class ChoiceAdapter extends PreferenceAdapter {

  private final ArrayList<String> values = new ArrayList<>();
  private final ArrayList<String> labels = new ArrayList<>();

  public ChoiceAdapter() {
  }

  public ChoiceAdapter(int[] values) {
    for (int value : values) {
      add(Integer.toString(value), Integer.toString(value));
    }
  }

  public void add(String value, String label) {
    values.add(value);
    labels.add(label);
  }

  public int size() {
    return values.size();
  }

  /** The index of the stored value among the choices. */
  public int indexOf(Storage store, String key) {
    // List indexOf gives -1 for a null or unlisted value, so a stored "9" among {"1","2"} maps to
    // 0, the first choice.
    return Math.max(0, values.indexOf(store.getString(key, null)));
  }

  @Override
  public String describe(Storage store, String key) {
    return labels.get(indexOf(store, key));
  }

  @Override
  public void next(Storage store, String key) {
    // Wraps round: with three choices, index 2 steps back to 0.
    store.putString(key, values.get((indexOf(store, key) + 1) % values.size()));
    store.flush();
  }
}
