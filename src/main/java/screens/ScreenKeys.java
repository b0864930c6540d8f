/*
 * Constants naming strings-table entries for the level, time limit, hint limit and description in
 * a game's details.
 */
package screens;

/**
 * Strings-table keys of the game-details texts.
 */
public final class ScreenKeys {

  public static final String LEVEL = "screen.level";
  public static final String TIME_LIMIT = "screen.timeLimit";
  public static final String HINT_LIMIT = "screen.hintLimit";
  public static final String GAME_DESCRIPTION = "screen.description";

  private ScreenKeys() {
  }
}
