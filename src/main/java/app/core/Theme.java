package app.core;

import app.display.ColorChoice;
import app.graphics.ArgbColor;
import app.graphics.FontWeight;

/**
 * The text look that the stored display preferences give.
 */
public class Theme {

  public ArgbColor textColor = ColorChoice.LIGHT;
  public String fontFamily = "sans-serif";
  public FontWeight fontWeight = FontWeight.BOLD;
}
