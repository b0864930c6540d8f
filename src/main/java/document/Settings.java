/*
 * Keeps one app-wide Storage over the private shared preferences named "settings". start must run
 * before instance, which returns null until then, and before any Document is built, since a
 * Document reads the store when it is constructed.
 */
package document;

import android.content.Context;

/**
 * Where the app's documents keep their values: one store for the whole app.
 */
public class Settings {

  private static Settings instance;
  private final Storage store;

  private Settings(Storage store) {
    this.store = store;
  }

  public static void start(Context context) {
    instance = new Settings(new Storage(
        context.getSharedPreferences("settings", Context.MODE_PRIVATE)));
  }

  public static Settings instance() {
    return instance;
  }

  public Storage store() {
    return store;
  }
}
