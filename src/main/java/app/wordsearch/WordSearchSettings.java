/*
 * Keeps the word-search puzzle's settings in Storage under this instance's prefix, with font and
 * some display keys under the shared prefix, and turns them into WordSearchOptions for a new game.
 * buildSettings has three paths: it copies the defaults, derives every value from a target
 * difficulty 0..9 through the parallel static tables when getMode() is 1, or reads each custom
 * preference. The options' gridWidth, gridHeight and difficulty fields carry the vertical,
 * diagonal and backwards percentages, as the storage keys they are saved to and read from show.
 * saveGameSettings, savePreferences and saveCurrentGame write the same kinds of keys that
 * buildSettings and loadCurrentGameSettings read back. The nested PreferencesPage builds the
 * settings screens and fills the outer fields categoryAdapter, categoryPreference and
 * backgroundColors.
 */
package app.wordsearch;

import util.Seeds;

import puzzle.PuzzleSettings;

import words.WordDifficulty;

import prefs.ChoiceAdapter;
import prefs.Preference;
import prefs.ToggleAdapter;
import prefs.PreferenceScreen;
import prefs.PreferenceSet;
import prefs.ColorAdapter;

import app.display.GraphicsFactory;
import graphics.CommonStrings;
import graphics.Resources;

import app.graphics.ArgbColor;

import java.util.HashMap;

import ui.GameDescriber;

import app.control.AppController;

import app.core.App;
import core.TextUtils;

import game.GameState;

public class WordSearchSettings extends PuzzleSettings implements GameDescriber
{
  public WordSearchSettings(String prefix)
  {
    // Field initializers, including the PreferencesPage below, run after this superclass call and
    // before the next line, so that page is built while gridSizeOptions has not yet been replaced
    // by gridSizes.
    super(prefix);
    // From here on, buildSettings and defaultSettings index these sizes by target difficulty, e.g.
    // defaultSettings takes gridSizes[1] = 6.
    gridSizeOptions = gridSizes;
  }

  /**
   * Built once per settings object and returned by getPreferenceScreen; building it also creates
   * categoryPreference, which buildPreferences adds later.
   */
  private PreferenceSet preferenceScreen = new PreferencesPage();

  /**
   * Entries of gridSizes, searchLimitLabels and wordDifficulties are indexed by target
   * difficulty 0..9, so each needs 10 entries. searchLimitValues is indexed by the max-words
   * choice and gives max_words_spinner_adapter its 12 values.
   */
  private static final int[] gridSizes =
    {
      5, 6, 8, 10, 12, 14, 16, 18, 19, 20
    },
    searchLimitLabels =
    {
      5, 8, 15, 20, 30, 30, 50, 75, 100, 150 // word count per target difficulty
    },
    searchLimitValues =
    {
      1, 3, 5, 8, 10, 15, 20, 30, 50, 75, 100, 150 // customised search values
    },
    wordDifficulties =
    {
      5, 5, 5, 5, 6, 6, 7, 7, 8, 9
    };

  @Override
  public void ensureDefaultPreferences()
  {
    // no mode stored yet
    String mode = Storage.getString(prefix + "preferences.advancedMode", null);
    // Only a first run, with no stored advanced-mode flag, gets the mode preference and its
    // defaults; applyPreferences runs either way.
    if (mode == null)
    {
      setupModePreference();
      applyModeDefaults();
    }

    applyPreferences();
  }

  public void migrateWordFontSize()
  {
    // update defaults for font size: stored values up to 3 are mapped to point sizes
    String fontSizeSetting = Storage.getString(prefs.SharedPrefix.get() + "preferences.wordFontSize", null);
    // A missing or unparseable value stays 0 and so falls into the mapping below.
    int fontSize = 0;

    if (fontSizeSetting != null)
    {
      try
      {
        fontSize = Integer.valueOf(fontSizeSetting);
      }
      catch (NumberFormatException ignore)
      {
      }
    }

    // Old small codes become point sizes: 1 becomes 15, 3 becomes 21, and 0, 2 or a negative value
    // become 18, e.g. a stored "2" is rewritten as "18". Values above 3 are left as they are.
    if (fontSize <= 3)
    {
      if (fontSize == 1)
        Storage.putStringNow(prefs.SharedPrefix.get() + "preferences.wordFontSize", "15");
      else if (fontSize == 3)
        Storage.putStringNow(prefs.SharedPrefix.get() + "preferences.wordFontSize", "21");
      else
        Storage.putStringNow(prefs.SharedPrefix.get() + "preferences.wordFontSize", "18");
    }
  }

  @Override
  public game.GameOptions buildSettings(boolean force_defaults)
  {
    WordSearchOptions def_options = null;
    // These defaults also go to super.initSettings, so the base class can fill its own fields from
    // them.
    if (force_defaults)
      def_options = (WordSearchOptions) defaultSettings();

    WordSearchOptions options = new WordSearchOptions();
    super.initSettings(options, def_options);

    // defaults
    int limit = Integer.valueOf(Storage.getString(prefix + "preferences.maxWordsToSearch", "20"));

    // Need to load our defaults up
    int target_difficulty, small_grid, large_grid;
    if (force_defaults)
    {
      // Copies only the word-search fields; any grid size settings come from initSettings with
      // def_options.
      WordSearchOptions o = (WordSearchOptions) defaultSettings();
      options.setWordDifficulty(o.getWordDifficulty());
      options.setWordCount(o.getWordCount());
      options.setGridWidth(o.getGridWidth());
      options.setGridHeight(o.getGridHeight());
      options.setDifficulty(o.getDifficulty());
      options.setMinWordLength(o.getMinWordLength());
      options.setMaxWordLength(o.getMaxWordLength());
    }
    else
    {
      if (getMode() == 1)
      {
        // derive everything from the target difficulty
        target_difficulty = Integer.valueOf(Storage.getString(prefix + "preferences.targetDifficulty", "1"));
        small_grid = large_grid = gridSizeOptions[target_difficulty];
        options.setMinGridSize(small_grid);
        options.setMaxGridSize(large_grid);
        options.setWordCount(searchLimitLabels[target_difficulty]);
        // Worked example for target 4: grid 12, 30 words, backwards 50 (above 3, at most 5), word
        // difficulty 6, vertical 50, diagonal 50 (at most 4), lengths 3 to 13. Target 9 alone uses
        // vertical 75 and maximum length 9.
        options.setDifficulty(target_difficulty == 0 ? 0 : (target_difficulty <= 3 ? 30 : (target_difficulty <= 5 ? 50 : 75)));
        options.setWordDifficulty(wordDifficulties[target_difficulty]);
        options.setGridWidth(target_difficulty == 9 ? 75 : 50);
        options.setGridHeight(target_difficulty == 0 ? 25 : (target_difficulty == 1 ? 30 : (target_difficulty <= 4 ? 50 : 75)));
        options.setMinWordLength(3);
        options.setMaxWordLength(target_difficulty == 9 ? 9 : 13);
      }
      else
      {
        // Custom mode: each value comes from its own stored preference, with the same defaults
        // that defaultSettings uses apart from 20 words.
        options.setWordCount(limit);
        options.setGridWidth(Integer.valueOf(Storage.getString(prefix + "preferences.verticalPercent", "50")));
        options.setGridHeight(Integer.valueOf(Storage.getString(prefix + "preferences.diagonalPercent", "50")));
        options.setDifficulty(Integer.valueOf(Storage.getString(prefix + "preferences.backwardsPercent", "30")));
        options.setMinWordLength(Integer.valueOf(Storage.getString(prefix + "preferences.minWordLength", "3")));
        options.setMaxWordLength(Integer.valueOf(Storage.getString(prefix + "preferences.maxWordLength", "13")));
        applyGridPreferences(options);
      }
    }
    // A new seed on every call, so two builds from the same stored settings still differ.
    options.setSeed(Seeds.next());

    return options;
  }

  public game.GameOptions defaultSettings()
  {
    WordSearchOptions options = new WordSearchOptions();
    int small_grid, large_grid;
    // Square grid, because the minimum and maximum size are the same table entry.
    small_grid = large_grid = gridSizeOptions[1];
    options.setMinGridSize(small_grid);
    options.setMaxGridSize(large_grid);
    options.setLevel(1);
    options.setWordCount(5);
    options.setWordDifficulty(5);
    options.setGridWidth(50);
    options.setGridHeight(50);
    options.setDifficulty(30);
    options.setMinWordLength(3);
    options.setMaxWordLength(13);
    return options;
  }

  @Override
  public void buildPreferences(PreferenceScreen screen, int index)
  {
    screen.add(categoryPreference);
    addGridPreferences(screen);

    // One adapter serves all three percentage preferences, so they share the same twelve choices.
    ChoiceAdapter percent_spinner_adapter = new ChoiceAdapter(new int[]
    {
      0, 10, 20, 30, 40, 50, 60, 70, 75, 80, 90, 100
    });

    screen.add(new Preference(searchtext.WordSearchText.Labels.VERTICAL_PERCENT, prefix + "preferences.verticalPercent", percent_spinner_adapter));
    screen.add(new Preference(searchtext.WordSearchText.Labels.DIAGONAL_PERCENT, prefix + "preferences.diagonalPercent", percent_spinner_adapter));
    screen.add(new Preference(searchtext.WordSearchText.Labels.BACKWARDS_PERCENT, prefix + "preferences.backwardsPercent", percent_spinner_adapter));

    screen.add(new Preference(wordtext.WordStrings.WORD_DIFFICULTY, prefix + "preferences.wordDifficulty", WordDifficulty.ADAPTER));
    // Its twelve values are the ones setMaxWordsToSearchIndex maps indexes onto.
    ChoiceAdapter max_words_spinner_adapter = new ChoiceAdapter(searchLimitValues);
    screen.add(new Preference(searchtext.WordSearchText.Labels.MAX_WORDS_TO_SEARCH, prefix + "preferences.maxWordsToSearch", max_words_spinner_adapter));

    ChoiceAdapter word_length_adapter = new ChoiceAdapter(new int[]
    {
      3, 4, 5, 6, 7
    });
    screen.add(new Preference(wordtext.WordStrings.MIN_WORD_LENGTH, prefix + "preferences.minWordLength", word_length_adapter));

    ChoiceAdapter word_max_length_adapter = new ChoiceAdapter(new int[]
    {
      3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13
    });
    screen.add(new Preference(wordtext.WordStrings.MAX_WORD_LENGTH, prefix + "preferences.maxWordLength", word_max_length_adapter));
  }

  @Override
  public String[] getWordCountLabels()
  {
    String label = GraphicsFactory.instance.getString(CommonStrings.WORDS) + ":";
    // One label per target difficulty, in the same order as the tables; e.g. entry 0 is the
    // localized word string, a colon and 5.
    String[] labels = new String[searchLimitLabels.length];
    for (int i = 0; i < searchLimitLabels.length; i++)
    {
      labels[i] = label + Integer.toString(searchLimitLabels[i]);
    }
    return labels;
  }

  @Override
  public game.GameOptions saveGameSettings(game.GameOptions game)
  {
    super.saveGameSettings(game);

    // Preset games leave the custom preferences alone; in every case the base class saves its part
    // first and Storage is flushed.
    if (!game.isPreset())
    {
      WordSearchOptions options = (WordSearchOptions) game;
      // Writes the same keys that the custom branch of buildSettings reads, so the next custom
      // game repeats these values.
      Storage.putString(prefix + "preferences.maxWordsToSearch", Integer.toString(options.getWordCount()));
      Storage.putString(prefix + "preferences.verticalPercent", Integer.toString(options.getGridWidth()));
      Storage.putString(prefix + "preferences.diagonalPercent", Integer.toString(options.getGridHeight()));
      Storage.putString(prefix + "preferences.backwardsPercent", Integer.toString(options.getDifficulty()));
      Storage.putString(prefix + "preferences.minWordLength", Integer.toString(options.getMinWordLength()));
      Storage.putString(prefix + "preferences.maxWordLength", Integer.toString(options.getMaxWordLength()));
    }

    Storage.flush();

    return game;
  }

  @Override
  public String describeGame()
  {
    // Describes the settings a new game would get; since this goes through buildSettings, it also
    // draws a new seed.
    WordSearchOptions options = (WordSearchOptions) buildSettings(false);
    // Two spaces keep both facts on one line in landscape; a newline stacks them otherwise.
    String divider = AppController.instance.getMainView().isLandscape() ? "  " : "\n";
    return
      TextUtils.capitalize(GraphicsFactory.instance.getString(wordtext.WordStrings.GRID_SIZE)) + ": " + options.getColumns() + " x " + options.getRows() + divider
      + GraphicsFactory.instance.getString(CommonStrings.WORDS) + ":" + options.getWordCount();
  }

  @Override
  public void savePreferences()
  {
    super.savePreferences();

    // Restores defaults: the base class saves its share, then the word-search keys are overwritten
    // with these values.
    WordSearchOptions options = (WordSearchOptions) defaultSettings();
    super.saveDefaults(options);

    Resources resources = GraphicsFactory.instance.getResources();
    // Device classes not listed here keep their stored word font size.
    switch (resources.deviceClass)
    {
      case LARGE_PHONE:
        Storage.putString(prefs.SharedPrefix.get() + "preferences.wordFontSize", "18");
        break;
      case SMALL_PHONE:
        Storage.putString(prefs.SharedPrefix.get() + "preferences.wordFontSize", "18");
        break;
      case SMALL_TABLET:
        Storage.putString(prefs.SharedPrefix.get() + "preferences.wordFontSize", "21");
        break;
      case LARGE_TABLET:
        Storage.putString(prefs.SharedPrefix.get() + "preferences.wordFontSize", "28");
        break;
    }

    // Runs before the per-key writes below, so anything it reads from Storage at that point still
    // holds the earlier word-search values.
    core.GameHost.get().refresh();

    Storage.putString(prefix + "preferences.maxWordsToSearch", Integer.toString(options.getWordCount()));
    Storage.putString(prefix + "preferences.verticalPercent", Integer.toString(options.getGridWidth()));
    Storage.putString(prefix + "preferences.diagonalPercent", Integer.toString(options.getGridHeight()));
    Storage.putString(prefix + "preferences.backwardsPercent", Integer.toString(options.getDifficulty()));
    Storage.putString(prefix + "preferences.minWordLength", Integer.toString(options.getMinWordLength()));
    Storage.putString(prefix + "preferences.maxWordLength", Integer.toString(options.getMaxWordLength()));
    Storage.putString(prefix + "preferences.wordDifficulty", Integer.toString(options.getWordDifficulty()));
    // Display toggles are reset to the same values their getters fall back to when no key is
    // stored.
    Storage.putBoolean(prefix + "preferences.wordsInColumns", false);
    Storage.putBoolean(prefix + "preferences.reverseSelectionAllowed", true);
    Storage.putBoolean(prefs.SharedPrefix.get() + "preferences.capitaliseWords", true);
    Storage.putBoolean(prefix + "preferences.showFoundsWords", true);
    Storage.flush();
  }

  @Override
  public void saveCurrentGame(game.GameOptions options, GameState data)
  {
    super.saveCurrentGame(options, data);
    WordSearchOptions wso = (WordSearchOptions) options;
    // In-progress values go under separate currentGame keys and are stored as ints, not strings,
    // so they do not disturb the preferences used for new games.
    Storage.putInt(prefix + "currentGame.verticalPercent", wso.getGridWidth());
    Storage.putInt(prefix + "currentGame.diagonalPercent", wso.getGridHeight());
    Storage.putInt(prefix + "currentGame.backwardsPercent", wso.getDifficulty());
    Storage.putInt(prefix + "currentGame.minWordLength", wso.getMinWordLength());
    Storage.putInt(prefix + "currentGame.maxWordLength", wso.getMaxWordLength());
    Storage.putInt(prefix + "currentGame.maxWordsToSearch", wso.getWordCount());

    // A null category is stored as "All".
    Storage.putString(prefix + "currentGame.categoryName", (wso.getCategoryName() != null ? wso.getCategoryName() : "All"));
    Storage.flush();
  }

  @Override
  public WordSearchOptions loadCurrentGameSettings()
  {
    WordSearchOptions options = new WordSearchOptions();
    super.loadCurrentGame(options);

    options.setGridWidth(Storage.getInt(prefix + "currentGame.verticalPercent", 50));
    options.setGridHeight(Storage.getInt(prefix + "currentGame.diagonalPercent", 50));
    options.setDifficulty(Storage.getInt(prefix + "currentGame.backwardsPercent", 30));
    options.setMinWordLength(Storage.getInt(prefix + "currentGame.minWordLength", 3));
    options.setMaxWordLength(Storage.getInt(prefix + "currentGame.maxWordLength", 13));
    options.setWordCount(Storage.getInt(prefix + "currentGame.maxWordsToSearch", 5));

    String categoryName = Storage.getString(prefix + "currentGame.categoryName", "All");
    // "All" maps back to null, so a category actually named "All" also comes back as null.
    options.setCategoryName((categoryName.equals("All") ? null : categoryName));

    return options;
  }

  @Override
  public PreferenceSet getPreferenceScreen()
  {
    return preferenceScreen;
  }

  @Override
  public HashMap getColorNameMap()
  {
    // Keys must match exactly, including case and spacing, for a lookup to find an entry.
    HashMap def_colors = new HashMap();
    def_colors.put("background-01", "leather");
    def_colors.put("background-02", "wood_planks");
    def_colors.put("background-03", "brown_marble");
    def_colors.put("background-04", "brown_marble");
    def_colors.put("background-05", "water");
    def_colors.put("background-06", "leather");

    def_colors.put("black", "black");
    def_colors.put("dark_blue", "blue");
    def_colors.put("brown", "chestnut");
    def_colors.put("orange", "gold");
    def_colors.put("grey", "grey");
    def_colors.put("White", "white");
    def_colors.put("Light Blue", "blue");
    def_colors.put("Light Green", "green");
    def_colors.put("Green", "green");
    def_colors.put("Light Grey ", "grey");
    def_colors.put("Grey", "grey");
    def_colors.put("Yellow", "yellow");
    def_colors.put("Light Red", "gold");
    return def_colors;
  }

  public ArgbColor getListBackgroundColor()
  {
    // backgroundColors is set while PreferencesPage is built, which happens during construction of
    // this object.
    return backgroundColors.getColor(prefix + "preferences.listBackgroundColor");
  }

  public int getWordFontSize()
  {
    // Falls back to 18 when unset; a non-numeric stored value makes Integer.parseInt throw
    // NumberFormatException.
    return Integer.parseInt(Storage.getString(prefs.SharedPrefix.get() + "preferences.wordFontSize", "18"));
  }

  public boolean isCapitaliseWords()
  {
    return Storage.getBoolean(prefs.SharedPrefix.get() + "preferences.capitaliseWords", true);
  }

  public boolean isListOnLeftInLandscape()
  {
    return Storage.getBoolean(prefs.SharedPrefix.get() + "preferences.listOnLeftInLandscape", false);
  }

  public boolean isShowFoundWords()
  {
    // The key is spelled "showFoundsWords", and savePreferences and PreferencesPage use the same
    // spelling.
    return Storage.getBoolean(prefix + "preferences.showFoundsWords", true);
  }

  public boolean isReverseSelectionAllowed()
  {
    return Storage.getBoolean(prefix + "preferences.reverseSelectionAllowed", true);
  }

  public boolean isWordsInColumns()
  {
    return Storage.getBoolean(prefix + "preferences.wordsInColumns", false);
  }

  public void setMaxWordsToSearchIndex(int index)
  {
    // The index must be 0..11; e.g. index 4 stores "10". Out-of-range indexes throw
    // ArrayIndexOutOfBoundsException.
    Storage.putStringNow(prefix + "preferences.maxWordsToSearch", Integer.toString(searchLimitValues[index]));
  }

  /**
   * Declared without an initializer, so the value PreferencesPage assigns during construction is
   * not overwritten afterwards.
   */
  private ColorAdapter backgroundColors;

  /**
   * An inner class, so it reads the outer prefix and writes the outer categoryAdapter,
   * categoryPreference and backgroundColors.
   */
  public class PreferencesPage extends PreferenceSet
  {
    public PreferencesPage()
    {
      addBasePreferences(this, true);

      PreferenceScreen ps = new PreferenceScreen(CommonStrings.GAME_SETTINGS);
      categoryAdapter = new ChoiceAdapter();
      // Created here but added to a screen only in buildPreferences, so the category choice
      // appears wherever that method builds its screen.
      categoryPreference = new Preference(wordtext.WordStrings.CATEGORY, prefix + "preferences.categoryName", categoryAdapter);
      addCategoryPreferences(ps);
      add(ps);

      PreferenceScreen display_settings_subscreen = new PreferenceScreen(CommonStrings.DISPLAY_SETTINGS);
      // word font
      prefs.FontAdapter fontAdapter = new prefs.FontAdapter();
      display_settings_subscreen.add(new Preference(CommonStrings.FONT, prefs.SharedPrefix.get() + "preferences.selectedFont", fontAdapter));

      ChoiceAdapter fontSpinAdapter = new ChoiceAdapter(prefs.FontSizes.SIZES);
      display_settings_subscreen.add(new Preference(wordtext.WordStrings.WORD_FONT_SIZE, prefs.SharedPrefix.get() + "preferences.wordFontSize", fontSpinAdapter));

      add(display_settings_subscreen);
      addThemePreferences(display_settings_subscreen);
      // One toggle adapter is shared by these four boolean preferences; the two toggles added
      // later each get their own.
      ToggleAdapter toggleAdapter = new ToggleAdapter();
      display_settings_subscreen.add(new Preference(searchtext.WordSearchText.Labels.WORDS_IN_COLUMNS, prefix + "preferences.wordsInColumns", toggleAdapter));
      display_settings_subscreen.add(new Preference(searchtext.WordSearchText.Labels.REVERSE_SELECTION_ALLOWED, prefix + "preferences.reverseSelectionAllowed", toggleAdapter));
      display_settings_subscreen.add(new Preference(searchtext.WordSearchText.Labels.SHOW_FOUND_WORDS, prefix + "preferences.showFoundsWords", toggleAdapter));
      display_settings_subscreen.add(new Preference(wordtext.WordStrings.CAPITALISE_WORDS, prefs.SharedPrefix.get() + "preferences.capitaliseWords", toggleAdapter));
      addColorPreferences(display_settings_subscreen);

      // Must be assigned before getListBackgroundColor is used, since that method reads colors
      // through this adapter.
      backgroundColors = ColorAdapter.create();

      display_settings_subscreen.add(new Preference(CommonStrings.LIST_BACKGROUND_COLOR, prefix + "preferences.listBackgroundColor", backgroundColors));
      display_settings_subscreen.add(new Preference(CommonStrings.HIDE_CLOCK, prefs.SharedPrefix.get() + "preferences.hideClock", new ToggleAdapter()));
      display_settings_subscreen.add(new Preference(wordtext.WordStrings.LIST_ON_LEFT_IN_LANDSCAPE, prefs.SharedPrefix.get() + "preferences.listOnLeftInLandscape", new ToggleAdapter()));

      addDisplayOptions(display_settings_subscreen);

      // The auto-login toggle is offered only for the Google store build and only when the
      // platform code is not 33.
      if (App.store == core.Store.GOOGLE && App.getPlatform().code != 33)
      {
        display_settings_subscreen.add(new Preference(CommonStrings.GOOGLE_AUTO_LOGIN, prefs.SharedPrefix.get() + "preferences.googlePlusAutoLogin", new ToggleAdapter()));
      }
      addAccountPreferences(display_settings_subscreen);

      // Called last, after every screen and preference has been added.
      finishPreferences(this);
    }
  }
}
