/*
 * Checks that the app opens on the word-search game and that every listed word can be read off the
 * board in a straight line from its first cell to its last. It then prints the grid row by row and
 * the word list, and renders the window into a PNG. A second test drives the activity's lifecycle
 * through its controller and expects pause, resume and the user leaving to reach the advert
 * counters.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.ViewGroup;

import app.puzzle.Cell;
import app.puzzle.Word;
import app.view.GameScreen;

import com.appbrain.AppBrain;
import com.bribetra.sdk.BribeTra;
import com.google.android.gms.ads.reward.RewardedVideoAd;

import game.Board;

import java.io.FileOutputStream;

import widgets.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app starts on the game page; the test prints the grid and its words and saves a picture of
 * the screen in target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

  @Test
  public void startShowsGridWithEachListedWordOnStraightLine() throws Exception {
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    GameScreen page = (GameScreen) activity.screen.getGame();
    ViewGroup content = activity.findViewById(android.R.id.content);
    // The host view is the first child of the content frame, and the page it holds must be the
    // same object the activity reports as its game.
    assertSame(page, ((Host) content.getChildAt(0)).getPage());
    Board board = page.getGame().getModel();
    assertFalse(board.getWords().isEmpty());
    for (Word word : board.getWords()) {
      Cell first = word.cells[0];
      Cell last = word.cells[word.cells.length - 1];
      // signum turns each span into a unit step. A word from column 2 to column 5 on one row gets
      // dx 1 and dy 0, so it reads columns 2, 3, 4 and 5. Diagonal words get a step of ±1 in both
      // directions.
      int dx = Integer.signum(last.column - first.column);
      int dy = Integer.signum(last.row - first.row);
      StringBuilder read = new StringBuilder();
      for (int i = 0; i < word.cells.length; i++) {
        // grid() is indexed by column first and then by row, the same order the printing loop
        // below uses.
        read.append(board.grid()[first.column + dx * i].cells[first.row + dy * i].getLetter());
      }
      assertEquals(word.getText(false), read.toString());
    }
    assertTrue(page.getGame().getRemainingWords().containsAll(board.getWords()));
    for (int r = 0; r < board.getRowCount(); r++) {
      StringBuilder line = new StringBuilder();
      for (int c = 0; c < board.getColumnCount(); c++) {
        line.append(board.grid()[c].cells[r].getText()).append(' ');
      }
      System.out.println(line);
    }
    board.getWords().forEach(word -> System.out.println(word.getText(true)));
    android.view.View host = activity.getWindow().getDecorView();
    // The decor view is drawn at its laid-out size. The target directory must already exist, or
    // the FileOutputStream throws and the test fails.
    Bitmap screen = Bitmap.createBitmap(host.getWidth(), host.getHeight(), Bitmap.Config.ARGB_8888);
    host.draw(new Canvas(screen));
    try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
      screen.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
  }

  @Test
  public void activityHandsItsLifecycleToTheAdverts() {
    Player p = new Player();
    p.controller.pause();
    assertTrue(RewardedVideoAd.paused);
    p.controller.resume();
    assertFalse(RewardedVideoAd.paused);
    // Either network may take the interstitial when the user leaves, so the test adds both
    // counters and expects exactly one more show.
    int shows = AppBrain.shows + BribeTra.Interstitial.shows;
    p.controller.userLeaving();
    assertEquals(shows + 1, AppBrain.shows + BribeTra.Interstitial.shows);
  }
}
