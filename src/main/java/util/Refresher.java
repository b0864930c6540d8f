/*
 * A single callback, refresh, for whatever must be told to update.
 */
package util;

public interface Refresher {

  void refresh();
}
