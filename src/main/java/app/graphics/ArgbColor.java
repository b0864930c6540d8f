package app.graphics;

/**
 * A colour as alpha, red, green and blue.
 */
public class ArgbColor {

  public final int argb;

  public ArgbColor(int alpha, int red, int green, int blue) {
    argb = android.graphics.Color.argb(alpha, red, green, blue);
  }
}
