package app.core;

import app.display.ColorScheme;
import app.display.GraphicsFactory;

import core.Store;

import document.Settings;

/**
 * The running app's state: its theme, colour scheme, platform and store.
 */
public final class App {

  /** Compact mode draws at full cell sizes. */
  public static boolean compact;
  public static ColorScheme colorScheme = ColorScheme.COLOR_SCHEME_BITMAP_FULL;
  public static Store store = Store.GOOGLE;
  /** Which game the app is showing. */
  public static int mode;
  private static final Theme theme = new Theme();
  private static Platform platform;

  private App() {
  }

  /** Sets the framework going for an Android context. */
  public static void start(android.content.Context context) {
    Settings.start(context);
    GraphicsFactory.instance = new GraphicsFactory(context);
    platform = new Platform(context);
  }

  public static Theme theme() {
    return theme;
  }

  public static Platform getPlatform() {
    return platform;
  }

  public static void setMode(int gameMode) {
    mode = gameMode;
  }
}
