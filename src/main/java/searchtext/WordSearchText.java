/*
 * Holds nested constants of strings-table keys for the word-search preference labels; private
 * constructors keep both classes from being instantiated.
 */
package searchtext;

/**
 * Strings-table keys of the word-search texts.
 */
public final class WordSearchText {

  /**
   * Groups the labels of the word-search options, from direction percentages to how found words
   * are shown.
   */
  public static final class Labels {
    public static final String VERTICAL_PERCENT = "ws.verticalPercent";
    public static final String DIAGONAL_PERCENT = "ws.diagonalPercent";
    public static final String BACKWARDS_PERCENT = "ws.backwardsPercent";
    public static final String MAX_WORDS_TO_SEARCH = "ws.maxWordsToSearch";
    public static final String WORDS_IN_COLUMNS = "ws.wordsInColumns";
    public static final String REVERSE_SELECTION_ALLOWED = "ws.reverseSelectionAllowed";
    public static final String SHOW_FOUND_WORDS = "ws.showFoundWords";

    private Labels() {
    }
  }

  private WordSearchText() {
  }
}
