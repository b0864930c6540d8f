/*
 * Checks WordSearchSettings against values written to the shared Storage. It covers the options
 * built in simple mode from a target difficulty, those built in custom mode from each key, the
 * forced defaults, the migration of small or unreadable font sizes to point sizes, how a missing
 * category is saved and loaded, and when two option sets are equal. Each test writes through
 * Settings.instance().store() and then has the settings object read the values back.
 */
package app.wordsearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import app.core.App;

import document.Settings;
import document.Storage;

import messages.Messages;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The rules behind the stored preferences: the games they make, the font sizes they migrate,
 * the saved category and when two option sets are equal.
 */
@RunWith(RobolectricTestRunner.class)
public class WordSearchSettingsTest {

  private WordSearchSettings settings;
  private Storage store;

  @Before
  public void start() {
    App.start(RuntimeEnvironment.getApplication());
    Messages.load();
    settings = new WordSearchSettings(null);
    store = Settings.instance().store();
  }

  /** Grid, word count, backwards, word difficulty, vertical, diagonal, longest word. */
  private void assertGame(int[] expected, WordSearchOptions o) {
    // Grids must be square, with both columns and rows equal to expected[0].
    assertEquals(expected[0], o.getColumns());
    assertEquals(expected[0], o.getRows());
    int[] actual = {o.getColumns(), o.getWordCount(), o.getDifficulty(), o.getWordDifficulty(),
        o.getGridWidth(), o.getGridHeight(), o.getMaxWordLength()};
    // Compared as strings, so a failure shows the whole row at once.
    assertEquals(java.util.Arrays.toString(expected), java.util.Arrays.toString(actual));
  }

  @Test
  public void simpleModeTakesEverythingFromTheTargetDifficulty() {
    // One row for each of the target difficulties 0, 4 and 9. For example, target 4 gives a 12 by
    // 12 grid with 30 words, 50 % backwards, word difficulty 6, 50 % vertical and 50 % diagonal,
    // and words up to 13 letters.
    int[][] table = {{5, 5, 0, 5, 50, 25, 13}, {12, 30, 50, 6, 50, 50, 13},
        {20, 150, 75, 9, 75, 75, 9}};
    int[] targets = {0, 4, 9};
    for (int i = 0; i < targets.length; i++) {
      store.putString("preferences.targetDifficulty", Integer.toString(targets[i]));
      store.flush();
      // false builds from the stored preferences, unlike the forced defaults that true gives in
      // the next test.
      WordSearchOptions options = (WordSearchOptions) settings.buildSettings(false);
      assertGame(table[i], options);
      // In simple mode the level equals the target, and the shortest word is always 3.
      assertEquals(targets[i], options.getLevel());
      assertEquals(3, options.getMinWordLength());
    }
  }

  @Test
  public void customModeTakesEachKeyAndForcedDefaultsTakeNone() {
    // Advanced mode "2" switches to custom mode, where each key is taken as written.
    store.putString("preferences.advancedMode", "2");
    store.putString("preferences.numOfCols", "14");
    store.putString("preferences.maxWordsToSearch", "50");
    store.putString("preferences.verticalPercent", "10");
    store.putString("preferences.diagonalPercent", "20");
    store.putString("preferences.backwardsPercent", "40");
    store.putString("preferences.wordDifficulty", "7");
    store.putString("preferences.minWordLength", "5");
    store.putString("preferences.maxWordLength", "11");
    store.flush();
    WordSearchOptions custom = (WordSearchOptions) settings.buildSettings(false);
    assertGame(new int[] {14, 50, 40, 7, 10, 20, 11}, custom);
    assertEquals(5, custom.getMinWordLength());
    // Custom games have level 0, whatever the keys say.
    assertEquals(0, custom.getLevel());
    // true ignores every key just written and gives the defaults: 6 by 6, 5 words, 30 % backwards
    // and level 1.
    WordSearchOptions defaults = (WordSearchOptions) settings.buildSettings(true);
    assertGame(new int[] {6, 5, 30, 5, 50, 50, 13}, defaults);
    assertEquals(1, defaults.getLevel());
  }

  @Test
  public void migrateWordFontSizeMapsSmallOrUnreadableSizesToPoints() {
    // Pairs of stored and expected values: codes 1, 2 and 3 become 15, 18 and 21 points; text that
    // is not a number, or no value at all, becomes 18; 24 is already a point size and is kept.
    String[][] cases = {{"1", "15"}, {"3", "21"}, {"2", "18"}, {"big", "18"}, {null, "18"},
        {"24", "24"}};
    for (String[] c : cases) {
      store.putStringNow("shared.preferences.wordFontSize", c[0]);
      settings.migrateWordFontSize();
      assertEquals(c[1], store.getString("shared.preferences.wordFontSize", null));
    }
  }

  @Test
  public void nullCategoryIsSavedAsAllAndLoadedBackAsNull() {
    WordSearchOptions options = new WordSearchOptions();
    settings.saveCurrentGame(options, null);
    // A null category is stored as "All" and read back as null, while a named category round-trips
    // unchanged.
    assertEquals("All", store.getString("currentGame.categoryName", null));
    assertNull(settings.loadCurrentGameSettings().getCategoryName());
    options.setCategoryName("Food");
    settings.saveCurrentGame(options, null);
    assertEquals("Food", settings.loadCurrentGameSettings().getCategoryName());
  }

  @Test
  public void optionsAreEqualOnlyWhenEveryFieldMatches() {
    WordSearchOptions a = (WordSearchOptions) settings.defaultSettings();
    // Each call to defaultSettings gives an equal but separate object, so changing each b below
    // leaves a untouched.
    assertEquals(a, settings.defaultSettings());
    WordSearchOptions b = (WordSearchOptions) settings.defaultSettings();
    b.setWordCount(6);
    assertNotEquals(a, b);
    b = (WordSearchOptions) settings.defaultSettings();
    b.setGridHeight(0);
    assertNotEquals(a, b);
    b = (WordSearchOptions) settings.defaultSettings();
    b.setLevel(2);
    assertNotEquals(a, b);
  }
}
