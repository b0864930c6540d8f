/*
 * Holds the settings a game is made from: level, grid size, seed, word rules, category and style,
 * plus the GameState of a saved game in progress. Board.generate and GameModel read them.
 * writeState and readState store and restore the game-defining fields in one fixed order. equals
 * and hashCode tell options apart by what makes the game, not by the seed or the saved state.
 */
package game;

import core.DataStream;

import java.util.Objects;

/**
 * What a game is made from: its level, grid size, words and seed. A saved game in progress
 * carries its board as well.
 */
public abstract class GameOptions {

  private final GameKind kind;
  protected int variant;
  private int level;
  private int minGridSize;
  private int maxGridSize;
  private long seed;
  private int wordDifficulty;
  private int minWordLength;
  private int maxWordLength;
  private String categoryName;
  private String styleName = "classic";
  private String description;
  private int timeLimit;
  private int hintLimit;
  private boolean preset;
  /**
   * Null for a new game; resume sets it, and isNewGame and isInProgress test it.
   */
  private GameState savedState;

  public GameOptions(GameKind kind) {
    this.kind = kind;
  }

  public abstract int getTypeId();

  public abstract String getTag();

  public int getLevel() {
    return level;
  }

  public void setLevel(int level) {
    this.level = level;
  }

  /** Columns are the smaller side of the grid. */
  public int getColumns() {
    // getColumns returns minGridSize and getRows returns maxGridSize, so whenever min is at most
    // max the grid is at most as wide as it is tall.
    return minGridSize;
  }

  public int getRows() {
    return maxGridSize;
  }

  public void setMinGridSize(int size) {
    minGridSize = size;
  }

  public void setMaxGridSize(int size) {
    maxGridSize = size;
  }

  public long getSeed() {
    return seed;
  }

  public void setSeed(long seed) {
    this.seed = seed;
  }

  public int getWordDifficulty() {
    return wordDifficulty;
  }

  public void setWordDifficulty(int difficulty) {
    wordDifficulty = difficulty;
  }

  public int getMinWordLength() {
    return minWordLength;
  }

  public void setMinWordLength(int length) {
    minWordLength = length;
  }

  public int getMaxWordLength() {
    return maxWordLength;
  }

  public void setMaxWordLength(int length) {
    maxWordLength = length;
  }

  /** Null means every category. */
  public String getCategoryName() {
    return categoryName;
  }

  public void setCategoryName(String name) {
    categoryName = name;
  }

  public String getStyleName() {
    return styleName;
  }

  public String getDescription() {
    return description;
  }

  /** Seconds the game may take; 0 for no limit. */
  public int getTimeLimit() {
    return timeLimit;
  }

  public int getHintLimit() {
    return hintLimit;
  }

  /** Options derived from a difficulty preset rather than from the custom preferences. */
  public boolean isPreset() {
    return preset;
  }

  public void setPreset(boolean preset) {
    this.preset = preset;
  }

  public boolean isNewGame() {
    return savedState == null;
  }

  public boolean isInProgress() {
    return savedState != null;
  }

  /** The board of the saved game in progress, or null for a new game. */
  public GameState getSavedState() {
    return savedState;
  }

  public void resume(GameState state) {
    savedState = state;
  }

  @Override
  public boolean equals(Object obj) {
    if (obj == null || obj.getClass() != getClass()) {
      return false;
    }
    GameOptions o = (GameOptions) obj;
    // The seed, variant, description, limits, preset flag and saved state are not compared, so two
    // games that differ only in seed are equal.
    return kind == o.kind && level == o.level && minGridSize == o.minGridSize
        && maxGridSize == o.maxGridSize && wordDifficulty == o.wordDifficulty
        && minWordLength == o.minWordLength && maxWordLength == o.maxWordLength
        && Objects.equals(categoryName, o.categoryName) && Objects.equals(styleName, o.styleName);
  }

  @Override
  public int hashCode() {
    // Hashes a subset of the fields that equals compares, so equal options always hash alike.
    return Objects.hash(kind, level, minGridSize, maxGridSize, categoryName);
  }

  /**
   * Writes nine values in the order readState reads them; a new field must go at the same place in
   * both. The seed travels as text and is parsed back with Long.parseLong. Kind, variant,
   * description, limits, preset and saved state are not written.
   */
  public void writeState(DataStream out) {
    out.writeInt(level);
    out.writeInt(minGridSize);
    out.writeInt(maxGridSize);
    out.writeString(Long.toString(seed));
    out.writeInt(wordDifficulty);
    out.writeInt(minWordLength);
    out.writeInt(maxWordLength);
    out.writeString(categoryName);
    out.writeString(styleName);
  }

  public void readState(DataStream in) {
    level = in.readInt();
    minGridSize = in.readInt();
    maxGridSize = in.readInt();
    seed = Long.parseLong(in.readString());
    wordDifficulty = in.readInt();
    minWordLength = in.readInt();
    maxWordLength = in.readInt();
    categoryName = in.readString();
    styleName = in.readString();
  }
}
