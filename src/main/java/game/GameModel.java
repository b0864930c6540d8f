/*
 * Holds a game's board, size, level and progress counts, while subclasses supply the rules through
 * the abstract methods. Score and hints live in baseScore, hintsUsed and hintPoints, which Rewards
 * and GameState also read and set directly. Status changes go through AppController to refresh the
 * HUD. getSummary gathers computeScore, fillDetails and appendInfo into the end-of-game text.
 */
package game;

import app.control.AppController;
import app.puzzle.Word;

import puzzle.PuzzleSettings;

import util.Details;
import util.TextBuilder;

/**
 * A game in play: its board, level, progress and score.
 */
public abstract class GameModel {

  protected Board board;
  /**
   * attachBoard sets this and board to the same board.
   */
  protected Board currentBoard;
  protected int columns;
  protected int rows;
  protected int level;
  protected int baseScore;
  protected final PuzzleSettings settings;
  protected final Rewards rewards = new Rewards();
  protected final Letters letters = new Letters();
  private int wordTotal;
  private int foundCount;
  protected int hintsUsed;
  protected int hintPoints;

  /** A game of the options' size and level, on the given board if there is one yet. */
  public GameModel(PuzzleSettings settings, GameOptions options, Board board) {
    this.settings = settings;
    this.board = board;
    // Size and level come from the options; attachBoard later replaces the size with the board's
    // own.
    columns = options.getColumns();
    rows = options.getRows();
    level = options.getLevel();
  }

  public abstract GameOptions getOptions();

  public abstract int getCellSize();

  public abstract boolean isComplete();

  /** Reveals the current word; returns how many cells it has, or 0 when there is none. */
  public abstract int revealCurrentWord();

  public abstract void setAnimated(boolean animate);

  public abstract Word getCurrentWord();

  /** Plays a saved board. */
  public abstract void setBoard(Board board);

  public abstract String getCurrentText();

  public abstract int getPenalty();

  public abstract int getHintLimit();

  public abstract int getMistakes();

  public abstract int getMaxHints();

  public abstract void revealHint(int type);

  public abstract int getWordScore(Word word);

  public abstract int getTimeLeft();

  public abstract int computeScore();

  public abstract int getStreak();

  /** The board, for the views. */
  public Board getModel() {
    return board;
  }

  public int getWordTotal() {
    return wordTotal;
  }

  public int getFoundCount() {
    return foundCount;
  }

  protected void setWordTotal(int total) {
    wordTotal = total;
  }

  protected void setFoundCount(int count) {
    foundCount = count;
  }

  /** One more word is found. */
  protected void updateProgress() {
    // Only counts up; nothing here compares it with the word total.
    foundCount++;
  }

  protected void updateStatus() {
    AppController.instance.refreshHud();
  }

  protected void attachBoard(Board board, int wordCount) {
    this.board = board;
    currentBoard = board;
    columns = board.getColumnCount();
    rows = board.getRowCount();
    setWordTotal(wordCount);
  }

  /** A value that grows by half of itself a level: the value itself at level 0. */
  protected int scaledValue(int value) {
    // Integer maths multiplies before halving: 10 at level 3 gives 10 + 30 / 2 = 25, and 5 at
    // level 1 gives 5 + 2 = 7.
    return value + value * level / 2;
  }

  /** A count that grows with the level: the count itself at level 0. */
  protected int multiplier(int count) {
    // For example, 3 at level 2 gives 9.
    return count * (level + 1);
  }

  protected double ratio(int count, double factor) {
    return count * factor;
  }

  /** A hint taken: it costs the given points. */
  protected void recordAction(int cost, String action) {
    // Each call is one hint: with costs 5 and 10, hintsUsed becomes 2 and hintPoints 15.
    hintsUsed++;
    hintPoints += cost;
  }

  protected void highlight(int size, boolean animate) {
    setAnimated(animate);
    AppController.instance.refreshHud();
  }

  /** Shows every word again; a model with words to reveal does that too. */
  public void refreshWords() {
    AppController.instance.refreshHud();
  }

  public void fillDetails(Details details) {
    // Each row is a label key, a shown text and a points value: 4 of 10 words found shows "4 / 10"
    // with 4.
    details.add("details.words", foundCount + " / " + wordTotal, foundCount);
    details.add("details.hints", hintsUsed + " / " + getHintLimit(), hintPoints);
    int wordScore = 0;
    // Only found words add to the word score; unfound ones add 0.
    for (Word word : board.getWords()) {
      wordScore += word.found ? getWordScore(word) : 0;
    }
    details.add("details.wordScore", Integer.toString(wordScore), wordScore);
    details.add("details.mistakes", Integer.toString(getMistakes()), getPenalty());
    details.add("details.streak", Integer.toString(getStreak()), getStreak());
  }

  /** The game's info, after pad empty lines. */
  protected StringBuilder appendInfo(int pad) {
    // The current-word line is left out when getCurrentText returns null, while the time left is
    // always added.
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < pad; i++) {
      sb.append('\n');
    }
    String current = getCurrentText();
    if (current != null) {
      TextBuilder.appendText(sb, "info.currentWord", current, true);
    }
    TextBuilder.appendNumber(sb, "info.timeLeft", getTimeLeft(), true);
    return sb;
  }

  /** What the player is shown when the game is complete: the score, the details and the info. */
  public String getSummary() {
    // The score comes first, then one line per detail row, then a blank line from appendInfo's pad
    // of 1, then the info.
    StringBuilder sb = new StringBuilder();
    TextBuilder.appendNumber(sb, "details.score", computeScore(), true);
    Details details = new Details();
    fillDetails(details);
    for (String row : details.rows) {
      sb.append(row).append('\n');
    }
    return sb.append(appendInfo(1)).toString();
  }
}
