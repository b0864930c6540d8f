/*
 * Sorts the board's own word list in place, using the words' natural order.
 */
package game;

import java.util.Collections;

public final class BoardHelper {

  private BoardHelper() {
  }

  /** Puts the board's words in alphabetical order. */
  public static void arrange(Board board) {
    Collections.sort(board.getWords());
  }
}
