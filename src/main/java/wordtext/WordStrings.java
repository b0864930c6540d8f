/*
 * Strings-table keys for the word-game preferences, from word difficulty and length limits to grid
 * size, category, font size, capitals and the landscape list side; a private constructor stops
 * instantiation.
 */
package wordtext;

/**
 * Strings-table keys of the word-game texts.
 */
public final class WordStrings {

  public static final String WORD_DIFFICULTY = "word.difficulty";
  public static final String MIN_WORD_LENGTH = "word.minLength";
  public static final String MAX_WORD_LENGTH = "word.maxLength";
  public static final String GRID_SIZE = "word.gridSize";
  public static final String CATEGORY = "word.category";
  public static final String WORD_FONT_SIZE = "word.fontSize";
  public static final String CAPITALISE_WORDS = "word.capitalise";
  public static final String LIST_ON_LEFT_IN_LANDSCAPE = "word.listOnLeft";

  private WordStrings() {
  }
}
