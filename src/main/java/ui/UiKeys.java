/*
 * Strings-table keys for a word-search game's details (grid width and height, difficulty and word
 * count), nested under the game's class; neither class can be instantiated.
 */
package ui;

/**
 * Strings-table keys of each game's own details.
 */
public final class UiKeys {

  public static final class WordSearchKeys {
    public static final String GRID_WIDTH = "ws.info.gridWidth";
    public static final String GRID_HEIGHT = "ws.info.gridHeight";
    public static final String DIFFICULTY = "ws.info.difficulty";
    public static final String WORD_COUNT = "ws.info.wordCount";

    private WordSearchKeys() {
    }
  }

  private UiKeys() {
  }
}
