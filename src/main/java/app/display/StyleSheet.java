package app.display;

/**
 * Sizes for the screen's density.
 */
public class StyleSheet {

  private final float density;

  public StyleSheet(float density) {
    this.density = density;
  }

  /** Device-independent pixels to screen pixels. */
  public int scale(int dp) {
    return Math.round(dp * density);
  }
}
