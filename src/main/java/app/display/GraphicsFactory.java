package app.display;

import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;

import app.graphics.ArgbColor;
import app.graphics.Paint;

import graphics.Resources;
import graphics.Ticker;
import graphics.TimerHandle;

import messages.Messages;

/**
 * Makes colours, paints and timers, and looks up the strings table, for the running app.
 */
public class GraphicsFactory {

  public static GraphicsFactory instance;

  private final StyleSheet styleSheet;
  private final Resources resources;
  private final Handler handler = new Handler(Looper.getMainLooper());

  public GraphicsFactory(android.content.Context context) {
    DisplayMetrics metrics = context.getResources().getDisplayMetrics();
    styleSheet = new StyleSheet(metrics.density);
    resources = new Resources(metrics);
  }

  public ArgbColor createColor(int alpha, int red, int green, int blue) {
    return new ArgbColor(alpha, red, green, blue);
  }

  public Paint createPaint() {
    return new Paint();
  }

  public StyleSheet styleSheet() {
    return styleSheet;
  }

  public Resources getResources() {
    return resources;
  }

  public String getString(String key) {
    return Messages.get(key);
  }

  /** Runs the ticker on the main thread after ms, and every ms after that when repeating. */
  public TimerHandle schedule(Ticker ticker, int ms, boolean repeat) {
    return new TimerHandle(handler, ticker, ms, repeat);
  }
}
