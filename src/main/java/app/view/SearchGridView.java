/*
 * Draws the word search board and turns touches into cell selections. setGame takes the grid's row
 * and column counts, and onResize then derives padding, a square cell size and letter widths from
 * them. paint centres the board, fills a rounded backdrop, draws rotated rounded highlights for
 * the current word and, with hints on, other found words, then the letters, the selection in
 * progress and a fading timed-hint message. Presses, drags and releases go to the game's selection
 * calls, with selectionDone allowing one accepted drag range per gesture.
 */
package app.view;

import app.graphics.Alignment;
import app.graphics.ArgbColor;
import app.graphics.Canvas;
import app.graphics.FontWeight;
import app.graphics.MotionEvent;
import app.graphics.Paint;
import app.graphics.PaintStyle;
import app.graphics.TouchAction;

import app.wordsearch.WordSearchScreen;
import app.wordsearch.WordSearchSettings;

import app.puzzle.Cell;
import app.puzzle.CellType;
import app.puzzle.Word;
import app.puzzle.WordColumn;

import app.widget.Widget;

import app.display.ColorChoice;
import app.display.ColorScheme;
import app.display.GraphicsFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Random;

import app.base.Context;

import app.core.App;
import app.core.Theme;

import app.control.AppController;

public class SearchGridView extends Widget {

  private WordSearchScreen game;
  private int letterSize;
  private int messageSize;
  private int padding;
  private int offsetX;
  private int offsetY;
  /**
   * Set once the game accepts a drag range; blocks further drag and tap selection until the next
   * press or release clears it.
   */
  private boolean selectionDone = false;
  /**
   * Chooses which edge onTouch checks for drags: the right edge when off, the top edge when on.
   */
  private boolean dragMode;
  private boolean showHints;
  private boolean capitalise;
  private boolean fixedFont;

  ArrayList foundPaths = new ArrayList();

  private Random random = new Random();

  /**
   * Hint colour per word text, so each found word keeps the same random colour across frames.
   */
  private HashMap<String, ArgbColor> colorCache = new HashMap<>();

  private Paint fillPaint;
  private Paint strokePaint;
  private Paint textPaint;
  private ArgbColor selectedColor;
  private ArgbColor messageColor;
  
  /**
   * Black at three alpha levels, used as the board backdrop depending on the colour scheme and
   * text colour.
   */
  private ArgbColor shadowTint = GraphicsFactory.instance.createColor(
      0xa0, 0, 0, 0);
  
  private ArgbColor faintTint = GraphicsFactory.instance.createColor(
      0x28, 0, 0, 0);
  
  private ArgbColor mediumTint = GraphicsFactory.instance.createColor(
      0x46, 0, 0, 0);
  
  public SearchGridView(Context context) {
    super(context);
    fillPaint = GraphicsFactory.instance.createPaint();
    fillPaint.setStyle(PaintStyle.FILL);
    strokePaint = GraphicsFactory.instance.createPaint();
    strokePaint.setStyle(PaintStyle.STROKE);
    textPaint = GraphicsFactory.instance.createPaint();
    textPaint.setStyle(PaintStyle.FILL);
    textPaint.setHorizontalAlign(Alignment.CENTER);
    textPaint.setVerticalAlign(Alignment.CENTER);
    selectedColor = GraphicsFactory.instance.createColor(96, 64, 255, 64);
    messageColor = GraphicsFactory.instance.createColor(255, 96, 96, 255);
  }
  
  /**
   * Cells are square, sized by the tighter axis: a 300 x 240 area over 10 columns and 8 rows gives
   * 30 x 30 cells and 22 px letters.
   */
  private void updateCellSize() {
    if (game == null || game.getModel() == null || 
        game.getModel().getSettings() == null) {
      return;
    }
    fixedFont = game.getModel().getSettings().isFixedFont();
    cellWidth = width / columnCount;
    cellHeight = height / rowCount;
    cellWidth = Math.min(cellWidth, cellHeight);
    cellHeight = cellWidth;
    offsetX = cellWidth / 2;
    offsetY = cellHeight / 2;
    letterSize = (int) (0.75F * cellWidth);
    textPaint.setTextSize(letterSize);
    messageSize = letterSize * 2;
    updateLetterWidths();
  }
  
  /**
   * Each channel is 70 to 239 and alpha 0xa0, so hint fills stay translucent and never near black.
   */
  private ArgbColor randomColor() {
    int red = random.nextInt(170) + 70;
    int green = random.nextInt(170) + 70;
    int blue = random.nextInt(170) + 70;
    return GraphicsFactory.instance.createColor(0xa0, red, green, blue);
  }

  private void updateLetterWidths() {
    WordColumn[] columns = game.getModel().grid();
    for (int c = 0; c < columnCount; c++) {
      WordColumn column = columns[c];
      for (int r = 0; r < rowCount; r++) {
        Cell cell = column.cells[r];
        if (cell.type == CellType.LETTER) {
          // Half the measured width is stored per cell; the centre-aligned text paint centres each
          // letter on its column when drawing.
          cell.letterOffset = textPaint.measureWidth(cell.getText()) / 2;
          cell.letterGlyph = null;
        }
      }
    }
  }
  
  private boolean selectCellAt(int tapX, int tapY) {
    // The game receives board-relative coordinates and the cell size.
    return game.selectAt(tapX - boardLeft, tapY - boardTop, cellWidth, cellHeight);
  }  

  @Override
  public void paint(Canvas canvas) {
    if (game == null) {
      System.out.println("SearchGridView.paint() game is null !!");
      return;
    }
    Cell firstSquare = game.getFirstSquare();
    Cell secondSquare = game.getSecondSquare();
    
    canvas.setFillPaint(fillPaint);
    canvas.setStrokePaint(strokePaint);
    canvas.setTextPaint(textPaint);
    
    // draw rounded rect behind puzzle
    int slack = width - cellWidth * columnCount;
    // Leftover width and height are split evenly on both sides: 310 px over 10 cells of 30 leaves
    // 10, so the board starts 5 px in.
    boardLeft = left + slack / 2;
    int slackY = height - cellHeight * rowCount;
    boardTop = top + slackY / 2;
    Theme theme = App.theme();
    ArgbColor textColor = theme.textColor; 
    ArgbColor strokeColor = ColorChoice.DARK;
    ArgbColor fontColor = ColorChoice.LIGHT;
    ArgbColor fillColor = getFillColor();
    // A DARK fill switches letters to LIGHT and outlines to OUTLINE, and a LIGHT fill outlines the
    // found current word in ACCENT; without a fill, bitmap schemes get the strongest tint and
    // light text the medium one.
    if (fillColor != null) {
      fillPaint.setColor(fillColor);
      if (fillColor == ColorChoice.DARK) {
        textColor = ColorChoice.LIGHT;
        strokeColor = ColorChoice.OUTLINE;
      }
      else if (fillColor == ColorChoice.LIGHT) {
        fontColor = ColorChoice.ACCENT;
      }
    }
    else if (App.colorScheme == ColorScheme.COLOR_SCHEME_BITMAP_FULL ||
        App.colorScheme == ColorScheme.COLOR_SCHEME_BITMAP_DARK) {
      fillPaint.setColor(shadowTint);
    }
    else if (textColor == ColorChoice.LIGHT) {
      fillPaint.setColor(mediumTint);
    }
    else {
      fillPaint.setColor(faintTint);
    }
    // The backdrop extends 3 px past the board on every side, since width minus slack is the board
    // width.
    canvas.drawRoundRect(boardLeft - 3, boardTop - 3, 
        width - slack + 6,
        height - slackY + 6, width / 20, width / 20);
    textPaint.setColor(textColor);
    textPaint.setFontFamily(theme.fontFamily);
    textPaint.setFontWeight(theme.fontWeight);
    textPaint.setTextSize(letterSize);
    // Bold is forced only for proportional fonts; letters are drawn with bold off further down.
    textPaint.setBold(!fixedFont && theme.fontWeight == FontWeight.BOLD);
    ArrayList<Word> foundWords = game.getFoundWords();
    Word currentWord = game.getCurrentWord();

    // paint word highlights and outlines
    int highlightHeight = cellHeight - 2 * padding;
    // Highlights are inset by padding top and bottom, with end radii of half a cell.
    int radiusHoriz = (int) (0.5F * cellWidth);
    int radiusVert = (int) (0.5F * cellHeight);
    int currentWordStroke = Math.max(2, padding);
    int normalStroke = Math.max(1, (padding / 2));
    strokePaint.setStrokeWidth(normalStroke);
    int currentStroke = normalStroke;
    // Pass 0 fills only the hint words. Pass 1 fills only the current word, so it lands above the
    // hints. Pass 2 outlines both. Hint words are skipped entirely when showHints is off.
    for (int pass = 0; pass < 3; pass++) {
      Iterator<Word> itr = foundWords.iterator();
      while (itr.hasNext()) {
        Word next = itr.next();
        if (next == currentWord) {
          if (pass == 0) {
            continue;
          }
          fillPaint.setColor(selectedColor);
        }
        else {
          if (pass == 1 || !showHints) {
            continue;
          }
          // get color for this word
          ArgbColor hintColor = colorCache.get(next.getText(false));
          if (hintColor == null) {
            hintColor = randomColor();
            colorCache.put(next.getText(false), hintColor);
          }
          fillPaint.setColor(hintColor);
        }
        Cell[] letters = next.cells;
        Cell firstLetter = letters[0];
        Cell lastLetter = letters[letters.length - 1];
        int x = firstLetter.column;
        int y = firstLetter.row;
        int lastX = lastLetter.column;
        int lastY = lastLetter.row;
        // A length of 0 means not yet computed; the cell distance plus one and the angle are then
        // cached on the word. From column 2, row 1 to column 5, row 4 this is sqrt 18 + 1, about
        // 5.24 cells, at 45 degrees; a straight 4-letter word gives exactly 4.
        if (next.length == 0) {
          lastX -= x;
          lastY -= y;
          double angle = Math.atan2(lastY, lastX);
          next.length = (float) Math.sqrt(Math.pow(Math.abs(lastX), 2) + 
              Math.pow(Math.abs(lastY), 2)) + 1;
          next.angle = angle;
        }
        int wordLength = (int) (next.length * cellWidth);
        // x, y is the first cell's top-left with y inset by padding; rotation turns about that
        // cell's centre, so the bar runs from it along the word.
        x = boardLeft + x * cellWidth;
        y = boardTop + y * cellHeight + padding;
        canvas.save();
        canvas.rotate((float) Math.toDegrees(next.angle), x + 0.5F * cellWidth,
            y - padding + 0.5F * cellHeight);
        if (pass == 2) {
          int lineWidth = normalStroke;
          if (next == currentWord) {
            lineWidth = currentWordStroke;
          }
          // The stroke width is changed only when it differs from the last one set.
          if (currentStroke != lineWidth) {
            strokePaint.setStrokeWidth(lineWidth);
            currentStroke = lineWidth;
          }
          // The current word, once found, is outlined in fontColor; all others in strokeColor.
          if (currentWord != null && currentWord == next && 
              currentWord.found) {
            strokePaint.setColor(fontColor);
          }
          else {
            strokePaint.setColor(strokeColor);
          }
          canvas.strokeRoundRect(x, y, wordLength, highlightHeight, 
              radiusHoriz, radiusVert);
        }
        else {
          canvas.drawRoundRect(x, y, wordLength, highlightHeight, 
              radiusHoriz, radiusVert);
        }
        canvas.restore();
      }
    }

    // draw cells containing letters
    WordColumn[] columns = game.getModel().grid();
    // Letters are drawn column by column at each cell's centre, shifted down by 0.375 of the
    // letter size.
    int yc = 0;
    int xc = offsetX + boardLeft;
    textPaint.setBold(false);
    int offset = (int) Math.round(0.375 * letterSize);
    for (int c = 0; c < columnCount; c++) {
      WordColumn column = columns[c];
      yc = offsetY + boardTop + offset;
      for (int r = 0; r < rowCount; r++) {
        Cell cell = column.cells[r];
        canvas.drawText(cell.getText(), xc, yc);
        yc += cellHeight;
      }
      xc += cellWidth;
    }

    // paint selected cell under cursor if any
    if (firstSquare != null && secondSquare == null) {
      // A single chosen cell is shaded as a whole square.
      float selectX = boardLeft + firstSquare.column * cellWidth;
      float selectY = boardTop + firstSquare.row * cellHeight;
      fillPaint.setColor(selectedColor);
      canvas.drawRect(selectX, selectY, cellWidth, cellHeight, fillPaint);
    }

    // paint selection line while dragging if any
    else if (firstSquare != null && secondSquare != null) {
      // With both ends set, a bar is drawn from the first square to the second using the same
      // geometry as found words, computed afresh each frame.
      int lastX = secondSquare.column - firstSquare.column;
      int lastY = secondSquare.row - firstSquare.row;
      double angle = Math.atan2(lastY, lastX);
      float wordLength = (float) Math.sqrt(Math.pow(Math.abs(lastX), 2) + 
          Math.pow(Math.abs(lastY), 2)) + 1;
      fillPaint.setColor(selectedColor);
      int x = firstSquare.column * cellWidth + boardLeft;
      int y = firstSquare.row * cellHeight + boardTop + padding;
      canvas.save();
      canvas.rotate((float) Math.toDegrees(angle), x + 0.5F * cellWidth,
          y - padding + 0.5F * cellHeight);
      int tileLength = (int) (cellWidth * wordLength);
      canvas.drawRoundRect(x, y, tileLength, highlightHeight, 
          radiusHoriz, radiusVert);
      canvas.fillRoundRect(x, y, tileLength, highlightHeight, 
          radiusHoriz, radiusVert);
      canvas.restore();
    }
    
    // display timed hint if needed
    Word hintWord = game.getTimedWord();
    int timer = game.getTimerValue();
    // The hint shows only while the timer is below 100. As it rises, the message moves from the
    // board's vertical middle toward y 0 and fades: at 50 the ratio is 0.5, alpha 128 and yc half
    // of top plus height / 2.
    if (hintWord == null || timer >= 100) {
      return;
    }
    float hintRatio = timer / 100F;
    String message = hintWord.getText(capitalise);
    textPaint.setTextSize(messageSize);
    xc = width / 2;
    yc = (int) ((top + height / 2) * (1F - hintRatio));
    messageColor = GraphicsFactory.instance.createColor(255 - (int) 
        (hintRatio * 255), 96, 96, 255);
    if (currentStroke != normalStroke) {
      strokePaint.setStrokeWidth(normalStroke);
    }
    textPaint.setColor(messageColor);
    canvas.drawMessage(message, xc, yc);
  }
  
  @Override
  public void onResize(int width, int height) {
    super.onResize(width, height);
    // Padding is one tenth of a scaled 40 and sets the highlight insets and stroke widths in
    // paint.
    padding = GraphicsFactory.instance.styleSheet().scale(40) / 10;
    updateCellSize();
    layoutChildren();
  }
  
  /**
   * Drag coordinates are made board-relative; after the game accepts one range, later moves in the
   * same gesture are ignored.
   */
  public void selectInRect(int x0, int y0, int x1, int y1) {
    if (selectionDone) {
      return;
    }
    if (game.selectDragRange(x0 - boardLeft, y0 - boardTop, 
        x1 - boardLeft, y1 - boardTop, cellWidth, cellHeight)) {
      selectionDone = true;
    }
  }

  public void setSelectionDone(boolean flag) {
    selectionDone = flag;
  }
  
  public void setDragMode(boolean flag) {
    dragMode = flag;
  }

  @Override
  public void onTouch(MotionEvent event) {
    if (game == null) {
      return;
    }
    // A touch outside the view always drops the second square; a release there also drops the
    // first and ends the gesture.
    if (!isTouchInside(event)) {
      if (event.getAction() == TouchAction.RELEASE) {
        game.setFirstSquare(null);
        selectionDone = false;
      }
      game.setSecondSquare(null);
      return;
    }
    // On release, a gesture without an accepted drag is treated as a tap on one cell; a completed
    // two-ended selection is then cleared.
    if (event.getAction() == TouchAction.RELEASE) {
      if (!selectionDone) {
        selectCellAt(event.getX(), event.getY());
      }
      if (game.getFirstSquare() != null && game.getSecondSquare() != null) {
        game.setFirstSquare(null);
        game.setSecondSquare(null);
      }
      selectionDone = false;
    }
    else if (event.getAction() == TouchAction.PRESS) {
      selectionDone = false;
    }
    else if (!dragMode) {
      // outside drag mode both points must lie left of the right edge
      if (event.getStartX() < left + width && event.getX() < left + width) {
        selectInRect(event.getStartX(), event.getStartY(), 
            event.getX(), event.getY());
        AppController.instance.requestRedraw(this);
      }
    }
    else {
      // in drag mode both points must lie below the top edge
      if (event.getStartY() > top && event.getY() > top) {
        selectInRect(event.getStartX(), event.getStartY(), 
            event.getX(), event.getY());
        AppController.instance.requestRedraw(this);
      }
    }
  }
  
  /**
   * Row and column counts are read here; updateCellSize and paint size the board from them.
   */
  public final void setGame(WordSearchScreen model) {
    game = model;
    rowCount = model.getModel().getRowCount();
    columnCount = model.getModel().getColumnCount();
    AppController.instance.refreshDisplay();
  }

  /**
   * capitalise is used only for the timed hint message.
   */
  public void applySettings(WordSearchSettings settings) {
    showHints = settings.isShowFoundWords();
    textPaint.setFontFamily(settings.getFontFamily());
    capitalise = settings.isCapitaliseWords();
  }
}
