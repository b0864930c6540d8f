/*
 * Builds WordSearchScreen games directly, without an activity, to check where words are placed,
 * how a list of cells is matched to a word, how a touch just off the grid is taken, the score and
 * the cell size. start prepares the app, the messages, a controller with a host and a settings
 * object before each test. play and scored then make games from options chosen for each check.
 */
package app.wordsearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.control.AppController;
import app.core.App;
import app.puzzle.Cell;
import app.puzzle.Word;

import game.Board;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import messages.Messages;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import widgets.Host;

/**
 * The rules that play rests on: where words are placed and how cells make words, off-grid
 * touches, the score and the cell size.
 */
@RunWith(RobolectricTestRunner.class)
public class WordSearchRulesTest {

  private WordSearchSettings settings;

  @Before
  public void start() {
    App.start(RuntimeEnvironment.getApplication());
    Messages.load();
    // A controller with a host on the test application is set up before any screen is built.
    AppController.instance = new AppController(new Host(RuntimeEnvironment.getApplication()));
    settings = new WordSearchSettings(null);
  }

  /** A game of 10 by 10 with 8 words, in the directions the percentages give. */
  private WordSearchScreen play(int vertical, int diagonal, int backwards) {
    WordSearchOptions options = new WordSearchOptions();
    options.setMinGridSize(10);
    options.setMaxGridSize(10);
    options.setWordCount(8);
    // These fields carry the direction percentages: grid width holds vertical, grid height
    // diagonal and difficulty backwards.
    options.setGridWidth(vertical);
    options.setGridHeight(diagonal);
    options.setDifficulty(backwards);
    options.setMinWordLength(3);
    options.setMaxWordLength(10);
    options.setWordDifficulty(10);
    // Seeding from the sum makes each case's board repeatable: 0 for the first case, 100 and 200
    // for the others.
    options.setSeed(vertical + diagonal + backwards);
    settings.saveCurrentGame(options, null);
    return new WordSearchScreen(settings, options, () -> { });
  }

  private WordSearchScreen scored(int level, int size, int score) {
    WordSearchOptions options = new WordSearchOptions();
    options.setLevel(level);
    options.setMinGridSize(size);
    options.setMaxGridSize(size);
    return new WordSearchScreen(settings, options, () -> { }) {
      {
        // The instance initializer runs after the super constructor, so baseScore is overwritten
        // for this game alone.
        baseScore = score;
      }
    };
  }

  @Test
  public void wordsLieAlongStraightLinesInTheAllowedDirections() {
    // Each row holds vertical %, diagonal %, backwards %, the expected column step and the
    // expected row step, where 2 means any non-zero step. With no vertical or diagonal words,
    // every word runs left to right along a row. At 100 % vertical, words run straight down. At
    // 100 % diagonal and backwards, words run right to left with some change of row.
    int[][] cases = {{0, 0, 0, 1, 0}, {100, 0, 0, 0, 1}, {0, 100, 100, -1, 2}};
    for (int[] c : cases) {
      Board board = play(c[0], c[1], c[2]).getModel();
      assertEquals(8, board.getWords().size());
      for (Word word : board.getWords()) {
        Cell first = word.cells[0];
        Cell last = word.cells[word.cells.length - 1];
        assertEquals(c[3], Integer.signum(last.column - first.column));
        int dy = Integer.signum(last.row - first.row);
        assertTrue(c[4] == 2 ? dy != 0 : dy == c[4]);
        // cellsBetween of the two ends must give exactly the word's cells, in order.
        assertEquals(Arrays.asList(word.cells), board.cellsBetween(first, last));
        for (int i = 0; i < word.cells.length; i++) {
          assertEquals(word.getText(false).charAt(i), word.cells[i].getLetter());
        }
      }
    }
  }

  @Test
  public void findWordReadsForwardsAndBackwardsOnlyWhenAllowed() {
    // Only diagonal words, with half of them backwards.
    Board board = play(0, 100, 50).getModel();
    Word word = board.getWords().get(0);
    List<Cell> cells = board.cellsBetween(word.cells[0], word.cells[word.cells.length - 1]);
    assertSame(word, board.findWord(cells, false));
    Collections.reverse(cells);
    // Reversed cells match only when backwards reading is allowed, and dropping the first cell
    // matches nothing.
    assertNull(board.findWord(cells, false));
    assertSame(word, board.findWord(cells, true));
    assertNull(board.findWord(cells.subList(1, cells.size()), true));
    // Column 0, row 0 to column 1, row 2 is a knight's step, so it lies on no straight line.
    assertFalse(board.isStraightLine(board.grid()[0].cells[0], board.grid()[1].cells[2]));
  }

  @Test
  public void touchJustPastTheGridTakesTheNearestCellAndFartherTakesNone() {
    WordSearchScreen game = play(0, 0, 0);
    // With 40-pixel cells on a 10 by 10 grid the board ends at x 400. x 410 is 10 pixels past the
    // edge and still takes the last column, 9, while y 45 falls in row 1. x 430 is too far:
    // selectAt returns false and clears the first square.
    assertTrue(game.selectAt(10 * 40 + 10, 45, 40, 40));
    assertSame(game.getModel().grid()[9].cells[1], game.getFirstSquare());
    assertFalse(game.selectAt(10 * 40 + 30, 45, 40, 40));
    assertNull(game.getFirstSquare());
  }

  @Test
  public void scoreAtLevelZeroFollowsGridAreaUpToCapAndOtherLevelsTheHints() {
    // At level 0 the expected scores follow grid size up to a cap: sizes 3, 4 and 6 give 3, 4 and
    // 5 with base 10, and base 250 at size 6 gives 102. Level 2 at size 6 with base 10 gives 15.
    assertEquals(3, scored(0, 3, 10).computeScore());
    assertEquals(4, scored(0, 4, 10).computeScore());
    assertEquals(5, scored(0, 6, 10).computeScore());
    assertEquals(102, scored(0, 6, 250).computeScore());
    assertEquals(15, scored(2, 6, 10).computeScore());
  }

  @Test
  public void cellSizeFollowsLevelAndIsHalvedOutsideCompactMode() {
    // App.compact is a static, so it stays false for any later test in the same sandbox.
    App.compact = true;
    // Level 2 gives 20 in compact mode and 10 outside it; level -1 gives 10 even in compact mode.
    assertEquals(20, scored(2, 6, 0).getCellSize());
    assertEquals(10, scored(-1, 6, 0).getCellSize());
    App.compact = false;
    assertEquals(10, scored(2, 6, 0).getCellSize());
  }
}
