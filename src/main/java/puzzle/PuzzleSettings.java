/*
 * Reads and writes a word puzzle's stored preferences under its key prefix, builds the screens
 * that edit them, and turns them into game options. Subclasses supply the screen set, their own
 * preferences and option building. getPreferences fills the category screen lazily, so
 * addCategoryPreferences must have recorded that screen first. initSettings takes options from
 * given defaults or from the stored mode, and saveGameSettings, saveCurrentGame and
 * loadCurrentGame move a game's options and board through the store.
 */
package puzzle;

import app.core.App;
import app.core.Theme;
import app.display.ColorChoice;
import app.display.ColorScheme;
import app.graphics.ArgbColor;
import app.graphics.FontWeight;

import core.DataStream;

import document.Document;

import game.GameOptions;
import game.GameState;

import java.util.HashMap;

import prefs.ChoiceAdapter;
import prefs.ColorAdapter;
import prefs.Preference;
import prefs.PreferenceScreen;
import prefs.PreferenceSet;
import prefs.SharedPrefix;
import prefs.ToggleAdapter;

import words.WordList;

import wordtext.WordStrings;

/**
 * A word puzzle's preferences: the game mode and difficulty, the grid, the category and the
 * display, and the game in play. Keys start with the prefix, or with the shared prefix for
 * those that every game shares. Mode 1 makes games from a target difficulty; mode 2 from the
 * custom preferences.
 */
public abstract class PuzzleSettings extends Document {

  /**
   * Goes in front of every per-game key and is never null, so an absent prefix gives bare keys
   * such as "preferences.numOfCols".
   */
  protected final String prefix;
  /**
   * The grid sizes offered; applyGridPreferences defaults to the second one, so this needs at
   * least two entries.
   */
  protected int[] gridSizeOptions;
  protected ChoiceAdapter categoryAdapter;
  protected Preference categoryPreference;
  public boolean scoreEnabled = true;
  /**
   * The screen that receives the game's own preferences; addCategoryPreferences sets it and
   * getPreferences reads it.
   */
  private PreferenceScreen categoryScreen;
  private final ColorAdapter gridColors = new ColorAdapter();

  /** A null prefix means none. */
  public PuzzleSettings(String prefix) {
    this.prefix = prefix == null ? "" : prefix;
    // "none" comes first, so an unstored or unknown grid colour gives a null colour.
    gridColors.add("none", (ArgbColor) null);
    gridColors.add("dark", ColorChoice.DARK);
    gridColors.add("light", ColorChoice.LIGHT);
  }

  public abstract GameOptions buildSettings(boolean forceDefaults);

  /** Adds the game-specific preferences to the game-settings screen. */
  public abstract void buildPreferences(PreferenceScreen screen, int index);

  /** Labels of the target difficulties. */
  public abstract String[] getWordCountLabels();

  public abstract GameOptions loadCurrentGameSettings();

  public abstract PreferenceSet getPreferenceScreen();

  /** Old stored colour names and the palette names they now stand for. */
  public abstract HashMap getColorNameMap();

  public int getMode() {
    // Stored as a string, with an absent value giving mode 1; a non-numeric value makes parseInt
    // throw.
    return Integer.parseInt(Storage.getString(prefix + "preferences.advancedMode", "1"));
  }

  public void setupModePreference() {
    Storage.putString(prefix + "preferences.advancedMode", "1");
    Storage.flush();
  }

  public void applyModeDefaults() {
    Storage.putString(prefix + "preferences.targetDifficulty", "1");
    Storage.flush();
  }

  /** Sets the app's look and scoring from what is stored. */
  public void applyPreferences() {
    // The stored theme string indexes the scheme enum by position, so "2" picks the third scheme;
    // a number outside the enum throws.
    App.colorScheme = ColorScheme.values()[Integer.parseInt(
        Storage.getString(SharedPrefix.get() + "preferences.theme", "0"))];
    boolean plain = App.colorScheme == ColorScheme.COLOR_SCHEME_SOLID_BACKGROUND;
    Theme theme = App.theme();
    // The solid-background scheme gets dark, normal-weight text; every other scheme gets light,
    // bold text.
    theme.textColor = plain ? ColorChoice.DARK : ColorChoice.LIGHT;
    theme.fontWeight = plain ? FontWeight.NORMAL : FontWeight.BOLD;
    theme.fontFamily = getFontFamily();
    App.compact = Storage.getBoolean(SharedPrefix.get() + "preferences.compact", false);
    scoreEnabled = Storage.getBoolean(SharedPrefix.get() + "preferences.keepScore", true);
  }

  /** The base options: from the defaults when given, else from the mode and preferences. */
  protected void initSettings(GameOptions options, GameOptions defaults) {
    // Given defaults win outright: their columns and rows become the minimum and maximum grid
    // size, and nothing stored is read.
    if (defaults != null) {
      options.setLevel(defaults.getLevel());
      options.setMinGridSize(defaults.getColumns());
      options.setMaxGridSize(defaults.getRows());
      options.setCategoryName(defaults.getCategoryName());
      return;
    }
    options.setPreset(getMode() == 1);
    // Only mode 1 reads the stored target difficulty; other modes use level 0.
    options.setLevel(getMode() == 1 ? Integer.parseInt(
        Storage.getString(prefix + "preferences.targetDifficulty", "1")) : 0);
    String category = Storage.getString(prefix + "preferences.categoryName", "All");
    // A stored "All" means no category filter and is passed on as null.
    options.setCategoryName(category.equals("All") ? null : category);
    options.setWordDifficulty(Integer.parseInt(
        Storage.getString(prefix + "preferences.wordDifficulty", "5")));
  }

  protected void applyGridPreferences(GameOptions options) {
    // Minimum and maximum get the same stored size, falling back to the second option; with
    // options {6, 8, 10} and nothing stored, both become 8.
    int size = Integer.parseInt(Storage.getString(prefix + "preferences.numOfCols",
        Integer.toString(gridSizeOptions[1])));
    options.setMinGridSize(size);
    options.setMaxGridSize(size);
  }

  protected void addGridPreferences(PreferenceScreen screen) {
    // The choice values and labels are the grid sizes as decimal strings, the form
    // applyGridPreferences parses.
    screen.add(new Preference(WordStrings.GRID_SIZE, prefix + "preferences.numOfCols",
        new ChoiceAdapter(gridSizeOptions)));
  }

  /** Stores the base preferences of the given defaults. */
  protected void saveDefaults(GameOptions options) {
    // Writes without flushing, and sets the category to All whatever the options hold.
    Storage.putString(prefix + "preferences.numOfCols", Integer.toString(options.getColumns()));
    Storage.putString(prefix + "preferences.targetDifficulty",
        Integer.toString(options.getLevel()));
    Storage.putString(prefix + "preferences.categoryName", "All");
  }

  @Override
  public void savePreferences() {
    // setupModePreference writes mode 1 and flushes before the shared theme, font and scoring
    // defaults below are written.
    setupModePreference();
    Storage.putString(SharedPrefix.get() + "preferences.theme", "0");
    Storage.putString(SharedPrefix.get() + "preferences.selectedFont", "sans-serif");
    Storage.putBoolean(SharedPrefix.get() + "preferences.keepScore", true);
  }

  /** Stores a game's base options as the preferences, unless they come from a preset. */
  public GameOptions saveGameSettings(GameOptions options) {
    // Preset games leave the stored custom preferences as they are; a null category is stored as
    // All, the reverse of what initSettings does.
    if (!options.isPreset()) {
      Storage.putString(prefix + "preferences.numOfCols", Integer.toString(options.getColumns()));
      Storage.putString(prefix + "preferences.categoryName",
          options.getCategoryName() != null ? options.getCategoryName() : "All");
      Storage.putString(prefix + "preferences.wordDifficulty",
          Integer.toString(options.getWordDifficulty()));
    }
    return options;
  }

  /** Stores the game in play: its options, and its board while it is in progress (else null). */
  public void saveCurrentGame(GameOptions options, GameState data) {
    // The options are serialised through a DataStream and stored as its string form; a null state
    // stores an empty board.
    DataStream out = new DataStream();
    options.writeState(out);
    Storage.putString(prefix + "currentGame.options", out.toString());
    Storage.putString(prefix + "currentGame.board", data == null ? "" : data.toString());
  }

  /** Reads the stored game in play into the options, with its board if it is in progress. */
  public void loadCurrentGame(GameOptions options) {
    String saved = Storage.getString(prefix + "currentGame.options", null);
    if (saved != null) {
      options.readState(new DataStream(saved));
    }
    String board = Storage.getString(prefix + "currentGame.board", "");
    // An empty board, which is what saveCurrentGame stores for a null state, skips resume.
    if (!board.isEmpty()) {
      options.resume(new GameState(board));
    }
  }

  /** The mode and, when asked, the target difficulty. */
  protected void addBasePreferences(PreferenceSet set, boolean withDifficulty) {
    PreferenceScreen screen = new PreferenceScreen("puzzle.game");
    ChoiceAdapter modes = new ChoiceAdapter();
    // The mode values "1" and "2" are the strings that getMode parses.
    modes.add("1", "Simple");
    modes.add("2", "Custom");
    screen.add(new Preference("puzzle.mode", prefix + "preferences.advancedMode", modes));
    if (withDifficulty) {
      ChoiceAdapter difficulties = new ChoiceAdapter();
      String[] labels = getWordCountLabels();
      for (int i = 0; i < labels.length; i++) {
        // Difficulty values are label indexes counted from 0, so three labels give the stored
        // values "0", "1" and "2".
        difficulties.add(Integer.toString(i), labels[i]);
      }
      screen.add(new Preference("puzzle.targetDifficulty",
          prefix + "preferences.targetDifficulty", difficulties));
    }
    set.add(screen);
  }

  /** Fills the category choices from the word list; the screen gets the game's preferences. */
  protected void addCategoryPreferences(PreferenceScreen screen) {
    // All goes first, so it is the choice for an unstored category; each category's value and
    // label are its name, in the word list's order.
    categoryAdapter.add("All", "All");
    for (String category : WordList.get().categories()) {
      categoryAdapter.add(category, category);
    }
    categoryScreen = screen;
  }

  /** The preference screens, the game's own preferences added when first asked for. */
  public PreferenceSet getPreferences() {
    PreferenceSet set = getPreferenceScreen();
    // Builds only while the screen is empty, so repeated calls never add the game's preferences
    // twice; the index passed is the screen's position in the set, or -1 if the set lacks it.
    if (categoryScreen.preferences.isEmpty()) {
      buildPreferences(categoryScreen, set.screens.indexOf(categoryScreen));
    }
    return set;
  }

  protected void addThemePreferences(PreferenceScreen screen) {
    ChoiceAdapter themes = new ChoiceAdapter();
    // The values "0" to "2" are the positions that applyPreferences uses to index the colour
    // scheme enum.
    themes.add("0", "Woodland");
    themes.add("1", "Dark woodland");
    themes.add("2", "Plain");
    screen.add(new Preference("puzzle.theme", SharedPrefix.get() + "preferences.theme", themes));
  }

  protected void addColorPreferences(PreferenceScreen screen) {
    screen.add(new Preference("puzzle.gridColor", SharedPrefix.get() + "preferences.gridColor",
        gridColors));
  }

  protected void addDisplayOptions(PreferenceScreen screen) {
    screen.add(new Preference("puzzle.compact", SharedPrefix.get() + "preferences.compact",
        new ToggleAdapter()));
  }

  protected void addAccountPreferences(PreferenceScreen screen) {
    screen.add(new Preference("puzzle.keepScore", SharedPrefix.get() + "preferences.keepScore",
        new ToggleAdapter()));
  }

  /** Brings stored colour names that the palette no longer has up to date. */
  protected void finishPreferences(PreferenceSet set) {
    HashMap names = getColorNameMap();
    for (PreferenceScreen screen : set.screens) {
      for (Preference preference : screen.preferences) {
        // Only colour preferences read their stored name; an unstored one reads as empty.
        String name = preference.adapter instanceof ColorAdapter
            ? Storage.getString(preference.key, "") : "";
        if (names.containsKey(name)) {
          // A stored name found among the map's keys is overwritten with the name it maps to; the
          // single flush after the loops commits every rewrite.
          Storage.putString(preference.key, (String) names.get(name));
        }
      }
    }
    Storage.flush();
  }

  public String getFontFamily() {
    return Storage.getString(SharedPrefix.get() + "preferences.selectedFont", "sans-serif");
  }

  public boolean isFixedFont() {
    // Only the exact stored family "monospace" counts as fixed-width.
    return getFontFamily().equals("monospace");
  }

  public ArgbColor getGridColor() {
    // Returns null while "none" is chosen or nothing is stored.
    return gridColors.getColor(SharedPrefix.get() + "preferences.gridColor");
  }

  /** The word count of the game in play. */
  public int getWordCount() {
    // Read as an int from the current-game keys, giving 0 when nothing is stored.
    return Storage.getInt(prefix + "currentGame.maxWordsToSearch", 0);
  }

  /** Whether a found word's text rises over the grid. */
  public boolean isHighlightEnabled() {
    return true;
  }
}
