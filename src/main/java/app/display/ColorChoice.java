package app.display;

import app.graphics.ArgbColor;

/**
 * The app's named colours. Views compare against these by reference.
 */
public final class ColorChoice {

  public static final ArgbColor DARK = new ArgbColor(255, 32, 32, 40);
  public static final ArgbColor LIGHT = new ArgbColor(255, 250, 248, 240);
  public static final ArgbColor OUTLINE = new ArgbColor(255, 160, 160, 170);
  public static final ArgbColor ACCENT = new ArgbColor(255, 200, 60, 30);
  public static final ArgbColor PANEL_BACKGROUND = new ArgbColor(200, 240, 236, 224);
  public static final ArgbColor SELECTED_TEXT = new ArgbColor(255, 220, 40, 40);

  private ColorChoice() {
  }
}
