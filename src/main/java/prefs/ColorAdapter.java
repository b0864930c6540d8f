/*
 * Adds a colour per choice, kept at the same index as its value and label, so the stored name's
 * index picks the colour; create builds the fixed palette.
 */
package prefs;

import app.graphics.ArgbColor;

import document.Settings;

import java.util.ArrayList;

/**
 * A choice among named colours, the name stored.
 */
public class ColorAdapter extends ChoiceAdapter {

  private final ArrayList<ArgbColor> colors = new ArrayList<>();

  /** The palette: the backgrounds and colours that a stored colour name may take. */
  public static ColorAdapter create() {
    ColorAdapter palette = new ColorAdapter();
    palette.add("white", new ArgbColor(255, 255, 255, 255));
    palette.add("grey", new ArgbColor(255, 200, 200, 200));
    palette.add("yellow", new ArgbColor(255, 255, 240, 150));
    palette.add("gold", new ArgbColor(255, 240, 200, 90));
    palette.add("green", new ArgbColor(255, 180, 225, 170));
    palette.add("blue", new ArgbColor(255, 170, 200, 240));
    palette.add("water", new ArgbColor(255, 120, 180, 220));
    palette.add("chestnut", new ArgbColor(255, 190, 120, 80));
    palette.add("leather", new ArgbColor(255, 160, 110, 70));
    palette.add("wood_planks", new ArgbColor(255, 200, 160, 110));
    palette.add("brown_marble", new ArgbColor(255, 150, 120, 100));
    palette.add("black", new ArgbColor(255, 40, 40, 40));
    return palette;
  }

  public void add(String name, ArgbColor color) {
    // The label is the name with underscores as spaces, so "wood_planks" shows as "wood planks".
    add(name, name.replace('_', ' '));
    colors.add(color);
  }

  public ArgbColor getColor(String key) {
    // Reads the shared settings store, not a passed one; an unstored or unknown name gives index
    // 0, the first colour added.
    return colors.get(indexOf(Settings.instance().store(), key));
  }
}
