/*
 * Drives the real MainActivity under Robolectric the way a person would. Menu ids become menu
 * clicks, and taps and drags on cells or on drawn text become MotionEvents dispatched to the host
 * view. Every gesture calls draw first, which renders the host through a Canvas that records text
 * positions and boxes, rectangles by colour, rounded rectangles and bitmap sizes. tapText and at
 * read those records, so positions always come from the latest frame. The static helpers expose
 * the stored settings and a word's end cells.
 */
package app;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.ViewGroup;

import app.geom.Point;
import app.puzzle.Cell;
import app.puzzle.Word;
import app.view.GameScreen;
import app.view.SearchGridView;
import app.wordsearch.WordSearchScreen;

import document.Settings;
import document.Storage;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import widgets.Host;

/**
 * Starts the app and plays it as a player does: touches on the screen and the options menu.
 */
public class Player {

  public final ActivityController<MainActivity> controller;
  public final MainActivity activity;
  public final Host host;

  public Player() {
    // setup() takes the activity through create, start and resume and makes it visible, so the
    // host has a size before anything is drawn.
    controller = Robolectric.buildActivity(MainActivity.class).setup();
    activity = controller.get();
    // All touches and draws go to this view, the first child of the content frame.
    host = (Host) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
  }

  public static Storage store() {
    return Settings.instance().store();
  }

  public GameScreen page() {
    return (GameScreen) activity.screen.getGame();
  }

  public WordSearchScreen game() {
    return page().getGame();
  }

  public Word word(int index) {
    // Indexes the remaining-words list, so index 0 is whichever word is first in that list at the
    // moment of the call.
    return (Word) game().getRemainingWords().get(index);
  }

  public void menu(int item) {
    // Clicks the options-menu item with this id through the shadow activity.
    shadowOf(activity).clickMenuItem(item);
  }

  /** Opens the settings page and goes back to the game. */
  public void settingsAndBack() {
    menu(MainActivity.SETTINGS);
    activity.onBackPressed();
  }

  /** Where each text was drawn and the box it fills, the last rectangle drawn in each colour,
   *  the rounded rectangles drawn (style and colour) and the sizes of the pictures drawn, at the
   *  last draw. */
  public final Map<String, Point> texts = new LinkedHashMap<>();
  public final Map<String, Rect> boxes = new LinkedHashMap<>();
  public final Map<Integer, Rect> rects = new LinkedHashMap<>();
  public final List<String> roundRects = new ArrayList<>();
  public final List<String> pictures = new ArrayList<>();
  /**
   * Bitmap from the last draw; tests read pixel colours from it.
   */
  public Bitmap screen;

  /** Draws the screen, as the player sees it; returns the texts drawn. */
  public List<String> draw() {
    texts.clear();
    boxes.clear();
    rects.clear();
    roundRects.clear();
    pictures.clear();
    // A fresh bitmap on every draw, sized to the host as it is laid out now.
    screen = Bitmap.createBitmap(host.getWidth(), host.getHeight(), Bitmap.Config.ARGB_8888);
    host.draw(new Canvas(screen) {
      @Override
      public void drawText(String text, float x, float y, Paint paint) {
        // Keyed by text, so the same text drawn twice keeps only its last position. LinkedHashMap
        // keeps the order in which each text was first drawn.
        texts.put(text, new Point((int) x, (int) y));
        float width = paint.measureText(text);
        // Moves x back to the left edge: LEFT keeps x, CENTER subtracts half the width and RIGHT
        // the whole width. For example, a 40-pixel centred text at x 100 spans 80 to 120. The box
        // then runs from baseline plus ascent (ascent is negative) to baseline plus descent, with
        // the right and bottom edges rounded up.
        float left = x - width * (paint.getTextAlign() == Paint.Align.LEFT ? 0
            : paint.getTextAlign() == Paint.Align.CENTER ? 0.5f : 1);
        boxes.put(text, new Rect((int) left, (int) (y + paint.ascent()),
            (int) Math.ceil(left + width), (int) Math.ceil(y + paint.descent())));
      }

      @Override
      public void drawRect(float left, float top, float right, float bottom, Paint paint) {
        // Keyed by colour, so a later rectangle in the same colour replaces the earlier one. The
        // call still goes through, so the rectangle is painted into screen.
        rects.put(paint.getColor(), new Rect((int) left, (int) top, (int) right, (int) bottom));
        super.drawRect(left, top, right, bottom, paint);
      }

      @Override
      public void drawRoundRect(RectF rect, float rx, float ry, Paint paint) {
        roundRects.add(paint.getStyle() + " " + paint.getColor());
        super.drawRoundRect(rect, rx, ry, paint);
      }

      @Override
      public void drawBitmap(Bitmap bitmap, Rect src, Rect dst, Paint paint) {
        // Bitmaps are only recorded and never passed on, so pictures do not appear in screen.
        pictures.add(bitmap.getWidth() + "x" + bitmap.getHeight());
      }
    });
    return new ArrayList<>(texts.keySet());
  }

  /** Taps the text drawn, or else the first that starts so; returns the whole text. */
  public String tapText(String start) {
    List<String> seen = draw();
    // An exact match wins over a prefix match. If neither exists, get() on the empty Optional
    // throws NoSuchElementException and the test fails.
    String text = seen.contains(start) ? start
        : seen.stream().filter(t -> t.startsWith(start)).findFirst().get();
    Point at = texts.get(text);
    // Taps 2 pixels right of the drawing point and 2 above the baseline. A text drawn at (50, 300)
    // is tapped at (52, 298), so the tap falls on the text and not on the line below it.
    tap(new Point(at.x + 2, at.y - 2));
    return text;
  }

  public void touch(int action, Point at) {
    // Down time, event time and meta state are all 0. Each event is newly obtained and is not
    // recycled here.
    host.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at.x, at.y, 0));
  }

  /** Where a cell is on the screen as last drawn. */
  public Point at(Cell cell) {
    // Draws first so that the grid's layout fields hold the values for the current screen.
    draw();
    SearchGridView grid = page().getGrid();
    // Gives the centre of the cell. With boardLeft 20, cellWidth 40 and column 3, x is 20 + 120 +
    // 20 = 160.
    return new Point(grid.boardLeft + cell.column * grid.cellWidth + grid.cellWidth / 2,
        grid.boardTop + cell.row * grid.cellHeight + grid.cellHeight / 2);
  }

  public void drag(Point from, Point to) {
    draw();
    // A single move jumps straight to the end point, so the selection runs from start to end with
    // no points in between.
    touch(MotionEvent.ACTION_DOWN, from);
    touch(MotionEvent.ACTION_MOVE, to);
    touch(MotionEvent.ACTION_UP, to);
  }

  public void drag(Cell from, Cell to) {
    drag(at(from), at(to));
  }

  public void tap(Point at) {
    draw();
    // A down and an up at the same point, with no move between them, make a tap.
    touch(MotionEvent.ACTION_DOWN, at);
    touch(MotionEvent.ACTION_UP, at);
  }

  public static Cell first(Word word) {
    return word.cells[0];
  }

  public static Cell last(Word word) {
    return word.cells[word.cells.length - 1];
  }
}
