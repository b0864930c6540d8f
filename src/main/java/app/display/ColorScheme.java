package app.display;

/**
 * How the screens are backed: a full picture, a darkened picture, or a plain colour.
 */
public enum ColorScheme {
  COLOR_SCHEME_BITMAP_FULL, COLOR_SCHEME_BITMAP_DARK, COLOR_SCHEME_SOLID_BACKGROUND
}
