/*
 * Lists the kinds of game a board can be built for.
 */
package game;

public enum GameKind {
  WORD_SEARCH
}
