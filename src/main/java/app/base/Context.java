package app.base;

/**
 * The Android context that widgets are created in.
 */
public class Context {

  public final android.content.Context android;

  public Context(android.content.Context android) {
    this.android = android;
  }
}
