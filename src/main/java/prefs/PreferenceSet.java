/*
 * An ordered list of screens, where a screen's index is its position in add order.
 */
package prefs;

import java.util.ArrayList;

/**
 * The preference screens of a document, in order.
 */
public class PreferenceSet {

  public final ArrayList<PreferenceScreen> screens = new ArrayList<>();

  public void add(PreferenceScreen screen) {
    screens.add(screen);
  }
}
