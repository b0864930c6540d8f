/*
 * Three font family choices, each stored by its generic family name and shown with a display
 * label.
 */
package prefs;

/**
 * A choice among the font families that the device has.
 */
public class FontAdapter extends ChoiceAdapter {

  public FontAdapter() {
    add("sans-serif", "Sans serif");
    add("serif", "Serif");
    add("monospace", "Monospace");
  }
}
