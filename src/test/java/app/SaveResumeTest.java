/*
 * Checks that leaving a game through pause, stop and destroy, then starting a new activity, brings
 * back the same board, found words, status line and hint count, and that a solved game is not
 * resumed. It also checks that WordSearchOptions round-trips through a DataStream and consumes
 * exactly the fields it wrote.
 */
package app;

import static app.Player.first;
import static app.Player.last;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import app.puzzle.Word;
import app.wordsearch.WordSearchOptions;

import core.DataStream;

import game.GameState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A game in progress is saved when the app goes to the background and resumed at the next start.
 */
@RunWith(RobolectricTestRunner.class)
public class SaveResumeTest {

  @Test
  public void nextStartResumesSameBoardWithItsFoundWordsScoreAndHintsUntilGameIsFinished() {
    Player p = new Player();
    Word word = p.word(0);
    // The word is dragged from end to end and so is found. The expected status below counts 2
    // found, so the hint is taken to reveal a second word.
    p.drag(first(word), last(word));
    p.menu(MainActivity.HINT);
    // The GameState string is the snapshot of the board that is compared after the restart.
    String board = new GameState(p.game().getModel()).toString();
    String status = "Found 2/" + p.game().getWordTotal() + "   Score " + p.game().computeScore();
    // The third line of the summary holds the hint count, which must start with "Hints: 1 / ".
    String hints = p.game().getSummary().split("\n")[2];
    // Going through pause, stop and destroy is the path the test relies on to save the game.
    p.controller.pause().stop().destroy();

    Player again = new Player();
    assertEquals(board, new GameState(again.game().getModel()).toString());
    assertEquals(2, again.game().getFoundWords().size());
    assertTrue(again.game().getFoundWords().stream()
        .anyMatch(w -> ((Word) w).getText(false).equals(word.getText(false))));
    assertEquals(p.game().getRemainingWords().size(), again.game().getRemainingWords().size());
    assertTrue(status, again.draw().stream().anyMatch(text -> text.startsWith(status)));
    assertTrue(hints, hints.startsWith("Hints: 1 / "));
    assertEquals(hints, again.game().getSummary().split("\n")[2]);
    // Solving ends the game, so the start after it must build a different board.
    again.menu(MainActivity.SOLVE);
    again.controller.pause().stop().destroy();

    assertNotEquals(board, new GameState(new Player().game().getModel()).toString());
  }

  @Test
  public void optionsReadBackExactlyWhatTheyWrote() {
    WordSearchOptions options = new WordSearchOptions();
    options.setLevel(4);
    options.setMinGridSize(12);
    options.setMaxGridSize(14);
    options.setSeed(-77L);
    options.setWordCount(30);
    options.setGridWidth(50);
    options.setGridHeight(75);
    options.setDifficulty(25);
    options.setCategoryName("Food");
    options.setMinWordLength(4);
    options.setMaxWordLength(9);
    options.setWordDifficulty(6);
    DataStream out = new DataStream();
    options.writeState(out);
    // A trailing int written after the options must still read back as 42. That shows readState
    // takes exactly the fields writeState wrote, no more and no fewer.
    out.writeInt(42);
    WordSearchOptions read = new WordSearchOptions();
    // The reader is built from the writer's string form.
    DataStream in = new DataStream(out.toString());
    read.readState(in);
    assertEquals(options, read);
    assertEquals(-77L, read.getSeed());
    assertEquals(30, read.getWordCount());
    assertEquals(42, in.readInt());
  }
}
