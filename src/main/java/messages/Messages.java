/*
 * Loads the UTF-8 strings table from the classpath into one shared Properties, which get reads
 * with the key itself as fallback. Until load runs, every get returns its key. A failed read stops
 * load with an IllegalStateException.
 */
package messages;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * The strings table: the texts that the app shows, by key.
 */
public final class Messages {

  private static final Properties table = new Properties();

  private Messages() {
  }

  public static void load() {
    try (InputStream in = Messages.class.getResourceAsStream("/messages/strings.properties")) {
      table.load(new InputStreamReader(in, StandardCharsets.UTF_8));
    }
    catch (IOException e) {
      throw new IllegalStateException("strings table not readable", e);
    }
  }

  /** The text for a key, or the key itself when the table has none. */
  public static String get(String key) {
    return table.getProperty(key, key);
  }
}
