/*
 * Robolectric tests that drive the real app through a Player helper, which starts the app, taps,
 * drags, picks menu items and keeps maps of drawn texts and colours to their rectangles, plus
 * round-rect entries. Each test writes stored preferences directly and then reopens the settings
 * or starts a new game so the app reads them. It then checks the game screen's state and what was
 * drawn.
 */
package app;

import static app.Player.first;
import static app.Player.last;
import static app.Player.store;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.MotionEvent;

import app.display.ColorChoice;
import app.geom.Point;
import app.puzzle.Cell;
import app.puzzle.Word;
import app.view.ColumnWordListView;
import app.view.SearchGridView;
import app.wordsearch.WordSearchScreen;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import widgets.Validator;

/**
 * Playing a game from the app's start, with the player's touches and menu.
 */
@RunWith(RobolectricTestRunner.class)
public class GamePlayTest {

  @Test
  public void dragFromFirstToLastLetterFindsWordAndItsTextRisesAndFades() {
    Player p = new Player();
    WordSearchScreen game = p.game();
    Word word = p.word(0);
    p.draw();
    SearchGridView grid = p.page().getGrid();
    // Every single-letter text must sit within one pixel of its cell's centre; longer texts, such
    // as words in the list, are exempt.
    for (Map.Entry<String, Rect> letter : p.boxes.entrySet()) {
      // The letter centre's offset within its column, minus half a cell, which is 0 for a
      // perfectly centred letter.
      int off = (letter.getValue().centerX() - grid.boardLeft) % grid.cellWidth - grid.cellWidth / 2;
      assertTrue(letter.getKey() + " off its cell's centre by " + off,
          letter.getKey().length() > 1 || Math.abs(off) <= 1);
    }
    p.drag(first(word), last(word));
    assertTrue(word.found);
    assertTrue(game.getFoundWords().contains(word));
    assertFalse(game.getRemainingWords().contains(word));
    assertSame(word, game.getCurrentWord());
    assertEquals(1, game.getFoundCount());
    assertTrue(game.computeScore() > 0);
    assertTrue(p.draw().contains(word.getText(true)));
    // The bar drawn in the dark colour must span the found word's risen text to within a pixel at
    // both ends.
    Rect bar = p.rects.get(ColorChoice.DARK.argb);
    Rect text = p.boxes.get(word.getText(true));
    assertTrue(bar + " across " + text,
        Math.abs(bar.left - text.left) <= 1 && Math.abs(bar.right - text.right) <= 1);
    // Two filled round rects are expected, and the last round-rect drawn must be a light-coloured
    // stroke.
    assertEquals(2, p.roundRects.stream().filter(r -> r.startsWith("FILL")).count());
    assertEquals("STROKE " + ColorChoice.LIGHT.argb, p.roundRects.get(p.roundRects.size() - 1));
    assertSame(word, game.getTimedWord());
    // After 100 ms the rising text's timer reads 4; after a further 2400 ms there is no timed
    // word.
    ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    assertEquals(4, game.getTimerValue());
    ShadowLooper.idleMainLooper(2400, TimeUnit.MILLISECONDS);
    assertNull(game.getTimedWord());
  }

  @Test
  public void dragBackwardsFindsWordOnlyWhileReverseSelectionIsAllowed() {
    Player p = new Player();
    // The flag is written and flushed, and the settings round trip then lets the game pick it up.
    store().putBoolean("preferences.reverseSelectionAllowed", false);
    store().flush();
    p.settingsAndBack();
    Word word = p.word(0);
    // Dragging from the last letter back to the first is the reverse selection being tested.
    p.drag(last(word), first(word));
    assertFalse(word.found);
    store().putBoolean("preferences.reverseSelectionAllowed", true);
    store().flush();
    p.settingsAndBack();
    p.drag(last(word), first(word));
    assertTrue(word.found);
  }

  @Test
  public void tapFirstThenLastLetterFindsWord() {
    Player p = new Player();
    WordSearchScreen game = p.game();
    Word word = p.word(0);
    Cell start = first(word);
    p.tap(p.at(start));
    assertSame(start, game.getFirstSquare());
    // Tapping the same cell again keeps it as the first square instead of clearing it.
    p.tap(p.at(start));
    assertSame(start, game.getFirstSquare());
    // A neighbour in the same row: the column to the left, or column 1 when the word starts in
    // column 0.
    Cell beside = p.game().getModel().grid()[start.column == 0 ? 1 : start.column - 1]
        .cells[start.row];
    p.tap(p.at(beside));
    // Tapping a cell that completes no word makes that cell the new first square.
    assertSame(beside, game.getFirstSquare());
    assertFalse(word.found);
    p.tap(p.at(start));
    p.tap(p.at(last(word)));
    assertTrue(word.found);
    // A found word clears the first square, ready for the next selection.
    assertNull(game.getFirstSquare());
  }

  @Test
  public void missFindsNothingAndLeavesAttemptVisible() {
    Player p = new Player();
    WordSearchScreen game = p.game();
    Word word = p.word(0);
    Cell start = first(word);
    // One column right and two rows down, wrapped in a 6-by-6 grid, so the cell never lies on a
    // straight line from the start.
    Cell crooked = p.game().getModel().grid()[(start.column + 1) % 6].cells[(start.row + 2) % 6];
    // The word's second-to-last cell, which makes a straight but short selection.
    Cell short1 = word.cells[word.cells.length - 2];
    for (Cell end : new Cell[] {crooked, short1}) {
      p.draw();
      p.touch(MotionEvent.ACTION_DOWN, p.at(start));
      p.touch(MotionEvent.ACTION_MOVE, p.at(end));
      assertSame(start, game.getFirstSquare());
      // While the finger moves, the attempt stays visible as the first and second squares.
      assertSame(end, game.getSecondSquare());
      p.touch(MotionEvent.ACTION_UP, p.at(end));
    }
    assertEquals(0, game.getFoundCount());
    p.drag(start, last(word));
    // Dragging the same word twice counts it only once.
    p.drag(start, last(word));
    assertEquals(1, game.getFoundWords().size());
  }

  @Test
  public void tapInListMakesWordCurrentInListAndGrid() {
    Player p = new Player();
    Word word = p.word(2);
    p.tap(p.page().getWordList().getWordCenter(word));
    assertSame(word, p.game().getCurrentWord());
  }

  @Test
  public void dragInOverflowingListScrollsItInBothLayouts() {
    Player p = new Player();
    // Target difficulty 5 makes a new game with enough words to overflow the list.
    store().putString("preferences.targetDifficulty", "5");
    store().flush();
    p.menu(MainActivity.NEW_GAME);
    ColumnWordListView list = p.page().getWordList();
    assertTrue(list.contentHeight > list.height);
    Point from = new Point(list.left + list.width / 2, list.top + list.height - 5);
    p.drag(from, new Point(from.x, list.top + 5));
    assertTrue(list.scrollY > 0);
    // Words in columns switch the list to a horizontal layout, which must then scroll sideways.
    store().putBoolean("preferences.wordsInColumns", true);
    store().flush();
    p.settingsAndBack();
    assertTrue(list.horizontal && list.contentWidth > list.width);
    from = new Point(list.left + list.width - 5, list.top + list.height / 2);
    p.drag(from, new Point(list.left + 5, from.y));
    assertTrue(list.scrollX > 0);
    // The last remaining word must still be tappable after the sideways scroll.
    Word inLastColumn = p.word(p.game().getRemainingWords().size() - 1);
    p.tap(list.getWordCenter(inLastColumn));
    assertSame(inLastColumn, p.game().getCurrentWord());
  }

  @Test
  public void hintRevealsCurrentWordWithoutScoreAndSolveRevealsTheRest() {
    Player p = new Player();
    WordSearchScreen game = p.game();
    Word word = p.word(1);
    game.setCurrentWord(word);
    p.menu(MainActivity.HINT);
    // A hint finds and reveals the current word but scores nothing; a second hint finds one more
    // word.
    assertTrue(word.found && word.revealed);
    assertEquals(0, game.computeScore());
    p.menu(MainActivity.HINT);
    assertEquals(2, game.getFoundCount());
    p.menu(MainActivity.SOLVE);
    assertTrue(game.getRemainingWords().isEmpty());
    assertTrue(game.getModel().getWords().stream().allMatch(w -> w.found));
  }

  @Test
  public void findingLastWordCompletesGameAndShowsScoreAndDetailsInsideTheirPanel() {
    // Runs in portrait and then landscape, with a fresh player after each change of qualifiers.
    for (String orientation : new String[] {"port", "land"}) {
      RuntimeEnvironment.setQualifiers(orientation);
      Player p = new Player();
      WordSearchScreen game = p.game();
      while (!game.getRemainingWords().isEmpty()) {
        Word word = p.word(0);
        p.drag(first(word), last(word));
      }
      assertTrue(game.isComplete());
      String summary = game.getSummary();
      assertTrue(summary.startsWith("Score: " + game.computeScore()));
      assertTrue(summary.contains("Level: Beginner"));
      assertTrue(p.draw().contains("Score: " + game.computeScore()));
      Rect panel = p.rects.get(ColorChoice.PANEL_BACKGROUND.argb);
      // Each line of the completion message and summary must be drawn inside the panel background
      // and be at least 12 pixels high.
      for (String line : ("Well done! All words found.\n" + summary).split("\n")) {
        Rect box = p.boxes.get(line);
        assertTrue(orientation + ": " + line + " " + box + " in " + panel,
            panel.contains(box) && box.height() >= 12);
      }
    }
  }

  @Test
  public void gameWithNoWordIsNotValidAndStaysHidden() {
    Player p = new Player();
    // Custom mode with a minimum length above the maximum leaves no word that fits, so the model
    // exists but holds no words.
    store().putString("preferences.advancedMode", "2");
    store().putString("preferences.minWordLength", "7");
    store().putString("preferences.maxWordLength", "3");
    store().flush();
    p.menu(MainActivity.NEW_GAME);
    assertNotNull(p.game().getModel());
    assertFalse(new Validator().validate(p.page(), p.host));
    assertEquals("No words to find: check the word lengths in the settings.",
        String.join(" ", p.draw()));
    // The message's text boxes must lie within the host's width.
    for (Rect box : p.boxes.values()) {
      assertTrue(box.toString(), box.left >= 0 && box.right <= p.host.getWidth());
    }
  }
}
