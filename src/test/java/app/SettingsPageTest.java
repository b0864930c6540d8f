/*
 * Drives the settings page through Player. Tapping each preference row must change the value shown
 * and store its key, and the game must afterwards follow those stored values, including the
 * options of a new game. Other tests check the page's numbered screens, pictures and landscape
 * layout, the defaults written on the first run and restored on each start, and that older stored
 * values for word count and list colour are still read. Values are checked both through the app's
 * Storage and directly in the "settings" SharedPreferences file.
 */
package app;

import static app.Player.first;
import static app.Player.last;
import static app.Player.store;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import app.core.App;
import app.display.ColorChoice;
import app.display.ColorScheme;
import app.puzzle.Word;
import app.view.ColumnWordListView;
import app.wordsearch.WordSearchOptions;
import app.wordsearch.WordSearchSettings;

import core.TextUtils;

import java.util.List;

import messages.Messages;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import prefs.Preference;
import prefs.PreferenceScreen;

/**
 * The settings page, from the game's menu, and the preferences it stores.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsPageTest {

  private static SharedPreferences stored() {
    // Mode 0 is private mode; this file is where the test expects every preference key to land.
    return RuntimeEnvironment.getApplication().getSharedPreferences("settings", 0);
  }

  @Test
  public void everyPreferenceChangesAndTheGameFollowsWhatIsStored() {
    Player p = new Player();
    WordSearchSettings settings = (WordSearchSettings) p.activity.screen.getDocument();
    p.menu(MainActivity.SETTINGS);
    // Walks every screen and every preference on it. Each row's text is rebuilt from its
    // capitalised label and the adapter's description of the stored value, once before the tap and
    // once after.
    for (PreferenceScreen screen : settings.getPreferences().screens) {
      for (Preference preference : screen.preferences) {
        String label = TextUtils.capitalize(Messages.get(preference.label)) + ": ";
        String before = p.tapText(label + preference.adapter.describe(store(), preference.key));
        String after = label + preference.adapter.describe(store(), preference.key);
        assertTrue(p.draw().contains(after));
        // The tap must change the value shown and write the key to the file.
        assertNotEquals(before, after);
        assertTrue(stored().contains(preference.key));
        // Only this key is tapped a second time; the new game below then expects every word to be
        // 4 letters long.
        if (preference.key.equals("preferences.maxWordLength")) {
          p.tapText(after);
        }
      }
      // Tapping a screen's title moves on to the next numbered screen, as "Game  1/3" leads to
      // "Game settings  2/3" in the next test.
      p.tapText(Messages.get(screen.title));
    }
    p.activity.onBackPressed();
    Word word = p.word(0);
    // Dragging from the last cell to the first reads the word backwards, and after the taps above
    // that must not find it.
    p.drag(last(word), first(word));
    assertFalse(word.found);
    ColumnWordListView list = p.page().getWordList();
    // After one pass of taps the test expects a horizontal word list, a dark grid fill and the
    // dark bitmap colour scheme.
    assertTrue(list.horizontal);
    assertSame(ColorChoice.DARK, p.page().getGrid().getFillColor());
    assertSame(ColorScheme.COLOR_SCHEME_BITMAP_DARK, App.colorScheme);
    List<String> seen = p.draw();
    assertTrue(seen.contains(p.word(0).getText(false)));
    // The status line must show nothing found and a score of 0, whatever the word total is.
    assertTrue(seen.stream().anyMatch(text -> text.matches("Found 0/\\d+   Score 0")));

    // The new game must take the changed values: level 0, 8 columns, 8 words, width 60, difficulty
    // 40, longest word 4 and the category "Animals".
    p.menu(MainActivity.NEW_GAME);
    WordSearchOptions options = p.game().getOptions();
    assertEquals(0, options.getLevel());
    assertEquals(8, options.getColumns());
    assertEquals(8, options.getWordCount());
    assertEquals(60, options.getGridWidth());
    assertEquals(40, options.getDifficulty());
    assertEquals(4, options.getMaxWordLength());
    assertEquals("Animals", options.getCategoryName());
    assertTrue(p.game().getModel().getWords().stream().allMatch(w -> w.cells.length == 4));
  }

  @Test
  public void pageShowsTheGameItMakesItsNumberedScreensSectionAndPictures() {
    Player p = new Player();
    p.menu(MainActivity.SETTINGS);
    List<String> seen = p.draw();
    // In portrait, the first screen is numbered 1 of 3 and shows the grid size and the word count
    // as separate texts.
    assertTrue(seen.containsAll(List.of("Game  1/3", "Grid size: 6 x 6", "Words:8")));
    // Pictures in drawing order: one 120x200, then two 48x48.
    assertEquals(List.of("120x200", "48x48", "48x48"), p.pictures);
    // The numbered items appear only on the second screen.
    assertFalse(seen.contains(Messages.get("2")));
    p.tapText("Game  1/3");
    assertTrue(p.draw().containsAll(List.of("Game settings  2/3", Messages.get("1"),
        Messages.get("2"), Messages.get("3"), Messages.get("4"))));
    // On the second screen, item "4" is drawn above the category row.
    assertTrue(p.texts.get(Messages.get("4")).y < p.texts.get("Category: All").y);

    // Switches later activities to landscape. The summary then joins into one text and the first
    // picture turns to 200x120.
    RuntimeEnvironment.setQualifiers("+land");
    Player landscape = new Player();
    landscape.menu(MainActivity.SETTINGS);
    assertTrue(landscape.draw().contains("Grid size: 6 x 6  Words:8"));
    assertEquals("200x120", landscape.pictures.get(0));
  }

  @Test
  @Config(qualifiers = "w800dp-h1280dp")
  public void firstRunStoresDefaultsAndEachStartEnsuresThem() {
    Player p = new Player();
    assertEquals("5", store().getString("preferences.maxWordsToSearch", null));
    assertEquals("28", store().getString("shared.preferences.wordFontSize", null));
    // After the first start has stored its defaults, it no longer counts as a first run.
    assertFalse(p.activity.screen.isFirstRun(null));
    // Simulates earlier use: one value changed, two keys removed and a font size of 1.
    stored().edit().putString("preferences.maxWordsToSearch", "100")
        .remove("preferences.advancedMode").remove("preferences.targetDifficulty")
        .putString("shared.preferences.wordFontSize", "1").commit();
    p.controller.pause().stop().destroy();
    new Player();
    // The next start keeps the user's 100, puts back both removed keys as "1" and migrates font
    // size 1 to 15 points.
    assertEquals("100", store().getString("preferences.maxWordsToSearch", null));
    assertEquals("1", store().getString("preferences.advancedMode", null));
    assertEquals("1", store().getString("preferences.targetDifficulty", null));
    assertEquals("15", store().getString("shared.preferences.wordFontSize", null));
  }

  @Test
  public void wordCountsOldColourNamesAndListColourReachThePlayer() {
    // Values stored in an older form: a named list colour, a column count of 6 and a theme.
    stored().edit().putString("preferences.listBackgroundColor", "dark_blue")
        .putString("preferences.numOfCols", "6").putString("shared.preferences.theme", "2")
        .commit();
    Player p = new Player();
    ColumnWordListView list = p.page().getWordList();
    p.draw();
    // The pixel just inside the list's bottom-left corner must have the colour that "dark_blue"
    // maps to.
    assertEquals(0xffaac8f0, p.screen.getPixel(list.left + 1, list.top + list.height - 2));
    p.menu(MainActivity.SETTINGS);
    assertTrue(p.draw().contains("Difficulty: Words:8"));
    p.tapText("Game  1/3");
    // tapText returns the text drawn before the tap, so the row read "Words to find: 1"; the tap
    // then stores "3".
    assertEquals("Words to find: 1", p.tapText("Words to find: "));
    assertEquals("3", stored().getString("preferences.maxWordsToSearch", null));
    p.tapText("Game settings  2/3");
    // The old name "dark_blue" is shown as plain "blue".
    assertTrue(p.draw().contains("List background colour: blue"));
  }
}
