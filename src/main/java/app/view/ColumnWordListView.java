/*
 * Lays the game's remaining and found words into a table of columns and paints it as a scrollable
 * list, striking through found words and marking the current one. onResize measures the model's
 * words and fixes the row height, then loadWords collects the words, lays them out and clamps the
 * scroll. paint reloads whenever the remaining count changes. In horizontal mode columns fill top
 * to bottom and the list scrolls sideways; otherwise rows fill left to right by width and it
 * scrolls vertically.
 */
package app.view;

import app.graphics.Alignment;
import app.graphics.ArgbColor;
import app.graphics.Canvas;
import app.graphics.FontWeight;
import app.graphics.MotionEvent;

import app.puzzle.Word;

import app.display.ColorChoice;
import app.display.ColorScheme;
import app.display.GraphicsFactory;
import app.display.StyleSheet;

import java.util.ArrayList;
import java.util.Iterator;

import app.base.Context;

import app.geom.Point;

import app.core.App;
import app.core.Theme;

import app.control.AppController;

public class ColumnWordListView extends WordListView {

  /**
   * Remaining words first, then found words, so found words come last in the layout.
   */
  ArrayList<Word> words = new ArrayList<>();
  
  /** Font size for words. */
  private int itemHeight;
  
  private int maxWordWidth;
  private int strikeThroughHeight;
  private int margin;
  /**
   * Remaining-word count at the last load; paint compares it to detect that a word was found.
   */
  private int lastWordCount;
  private boolean solidBackground;
  private ArgbColor selectedTextColor;

  public ColumnWordListView(Context context) {
    super(context);
    StyleSheet style = GraphicsFactory.instance.styleSheet();
    strikeThroughHeight = style.scale(3);
    margin = style.scale(5);
  }

  private void layoutWords() {
    // clear out elements of column array
    for (int row = 0; row < rowCount; row++) {
      // Uses the previous rowCount and columnCount, so only cells the last layout may have filled
      // are cleared before the counts are reset.
      for (int column = 0; column < columnCount; column++) {
        columns.get(column)[row] = null;
      }
    }

    // measure words to determine number of columns needed
    columnCount = 0;
    rowCount = 0;
    if (horizontal) {
      int column = 0;
      // Rows are capped at maxRows: 7 words with maxRows 3 fill columns 0 and 1 and put word 6 in
      // column 2, ending at row 1, so columnCount is 3, while 6 words end at row 0 and give 2.
      rowCount = Math.min(maxRows, words.size());
      int row = 0;
      // fill each column from top to bottom, then move on to the next column
      Iterator<Word> itr = words.iterator();
      while (itr.hasNext()) {
        Word next = itr.next();
        columns.get(column)[row] = next;
        if (row == rowCount - 1) {
          column++;
          row = 0;
        }
        else {
          row++;
        }
      }
      columnCount = column;
      if (row != 0) {
        columnCount++;
      }
    }
    else {
      // Each placed word reserves a slot of maxWordWidth plus padding, but a row breaks only when
      // the space left is narrower than the word itself, and a row's first word is always placed.
      // With 190 px usable and 60 px slots, three words reach 180 and a fourth 50 px word, seeing
      // 10 px left, goes to column 0 of the next row.
      int x = width - 2 * margin;
      int row = 0;
      int column = 0;
      int wordsFit = 0;
      int endX = 0; // widest row so far
      Iterator<Word> itr = words.iterator();
      while (itr.hasNext()) {
        Word next = itr.next();
        int wordWidth = next.width;
        if (column != 0 && x - wordsFit < wordWidth) {
          row++;
          columns.get(0)[row] = next;
          column = 1;
          wordsFit = maxWordWidth + padding;
        }
        else {
          // columnCount grows only here, to the widest row seen.
          if (column >= columnCount) {
            columnCount = column + 1;
          }
          columns.get(column)[row] = next;
          column++;
          wordsFit += maxWordWidth + padding;
        }
        if (wordsFit > endX) {
          endX = wordsFit;
        }
      }
      rowCount = row + 1;
    }

    // Determine the width of each column.
    contentWidth = margin;
    // Each column is as wide as its widest word plus padding; contentWidth adds these to the left
    // margin.
    for (int column = 0; column < columnCount; column++) {
      int max = 0;
      for (int row = 0; row < rowCount; row++) {
        Word word = columns.get(column)[row];
        if (word == null) {
          continue;
        }
        if (word.width > max) {
          max = word.width;
        }
      }
      columnWidths[column] = max + padding;
      contentWidth += columnWidths[column];
    }
  }

  /** Load list of words which will be displayed. */
  private void loadWords() {
    if (game == null || game.getModel() == null) {
      return;
    }
    words.clear();
    lastWordCount = game.getRemainingWords().size();
    words.addAll(game.getRemainingWords());
    words.addAll(game.getFoundWords());

    // determine the maximum word width
    int max = 0;
    Iterator<Word> itr = words.iterator();
    while (itr.hasNext()) {
      Word word = itr.next();
      if (word.width > max) {
        max = word.width;
      }
    }
    maxWordWidth = max;
    layoutWords();
    contentHeight = rowCount * rowHeight;
    // Clamps the scroll axis in use to 0 through content size minus view size and zeroes the other
    // axis; when the content fits the view the offset becomes 0.
    if (horizontal) {
      if (contentWidth < width) {
        scrollX = 0;
      }
      else if (scrollX > contentWidth - width) {
        scrollX = contentWidth - width;
      }
      scrollY = 0;
    }
    else {
      scrollX = 0;
      if (contentHeight < height) {
        scrollY = 0;
      }
      else if (scrollY > contentHeight - height) {
        scrollY = contentHeight - height;
      }
    }
  }

  @Override
  public void paint(Canvas canvas) {
    if (game == null) {
      return;
    }
    super.paint(canvas);
    // Bitmap schemes dim the area and the solid-background scheme fills it with the list colour
    // from the settings; the fill is then set to DARK for the strike-through bars.
    if (App.colorScheme == ColorScheme.COLOR_SCHEME_BITMAP_FULL ||
        App.colorScheme == ColorScheme.COLOR_SCHEME_BITMAP_DARK) {
      backgroundPaint.setColor(dimmedColor);
      canvas.fillRect(left, top, width, height);
    }
    else if (App.colorScheme == ColorScheme.COLOR_SCHEME_SOLID_BACKGROUND) {
      backgroundPaint.setColor(highlightColor);
      canvas.fillRect(left, top, width, height);
    }
    backgroundPaint.setColor(ColorChoice.DARK);

    // A changed remaining count means a word was found, so the lists and layout are rebuilt before
    // drawing.
    if (game.getRemainingWords().size() != lastWordCount) {
      loadWords();
    }
    int yc = 0;
    int xc = 0;
    int offset = (int) Math.round(0.375 * itemHeight);
    yc = top + rowHeight / 2 + offset;
    Word currentWord = game.getCurrentWord();
    Theme theme = App.theme();
    for (int row = 0; row < rowCount; row++) {
      // Right-aligned text is drawn from its right end, so xc starts at the text edge of the first
      // column, its width minus padding.
      xc = left + margin + (alignLeft ? 0 : columnWidths[0] - padding);  
      yc = top + row * rowHeight + rowHeight / 2 + offset;
      int strikeThroughY = top + row * rowHeight + rowHeight / 2 - 
          strikeThroughHeight / 2;
      for (int column = 0; column < columnCount; column++) {
        Word word = columns.get(column)[row];
        if (word == null) {
          // In both layouts a row's filled cells come first, so the first null ends the row.
          break;
        }
        boolean currentWordHighlight = word == currentWord;
        String text = word.getText(upperCase);
        if (solidBackground) {
          textPaint.setFontWeight(currentWordHighlight ? FontWeight.BOLD :
              theme.fontWeight);
        }
        else {
          textPaint.setColor(currentWordHighlight ? selectedTextColor :
              theme.textColor);
        }
        canvas.drawText(text, xc - scrollX, 
            yc - scrollY);
        if (word.found) {
          // Found words get a bar strikeThroughHeight tall and word.width wide, centred on the
          // row's middle and across the text, which ends at xc when right-aligned.
          canvas.fillRect((alignLeft ? xc : xc - word.width) - scrollX, strikeThroughY, word.width,
              strikeThroughHeight);
        }
        // When right-aligned, xc moves by the next column's width so it lands on that column's
        // text edge: widths [60,80], padding 10, left 0 and margin 5 give 55 then 135.
        if (!alignLeft && column != columnCount - 1) {
          xc += columnWidths[column + 1];
        }
        else {
          xc += columnWidths[column];
        }
      }
    }
    super.drawScrollbar(canvas);
    canvas.endFrame();
  }
  
  @Override
  public void onResize(int w, int h) {
    super.onResize(w, h);
    if (game == null || game.getModel() == null) {
      return;
    }
    // calculate text extents
    textPaint.setHorizontalAlign(alignLeft ? Alignment.LEFT : Alignment.RIGHT);
    StyleSheet style = GraphicsFactory.instance.styleSheet();
    padding = style.scale(wordFontSize / 2);
    itemHeight = style.scale(wordFontSize);
    textPaint.setTextSize(itemHeight);
    // As many rows as whole font heights fit, at least 1, and rowHeight shares out the leftover
    // height: h 100 with itemHeight 30 gives 3 rows of 33 px.
    maxRows = Math.max((int) Math.floor((double) h / itemHeight), 1);

    // size it to use all vertical space
    rowHeight = Math.max(h / maxRows, 1);
    selectedTextColor = ColorChoice.SELECTED_TEXT;
    solidBackground = App.colorScheme == 
        ColorScheme.COLOR_SCHEME_SOLID_BACKGROUND;
    if (horizontal) {
      for (int i = 0; i < maxRows; i++) {
        if (i >= wordCounts.length) {
          break;
        }
        wordCounts[i] = 0;
      }
    }
    // Widths must be measured before loadWords, since layout reads word.width.
    measureWords(game.getModel().getWords());
    loadWords();
  }

  @Override
  public void onTouch(MotionEvent event) {
    if (game == null || !isTouchInside(event)) {
      return;
    }
    super.onTouch(event);
    if (event.isTap()) {
      selectWordAt(event.getX() - left, event.getY() - top);
    }
    else if (event.isDrag()) {
      int deltaX = event.getDeltaX();
      int deltaY = event.getDeltaY();
      if (horizontal) {
        // In horizontal mode only mostly sideways drags scroll, and only for content wider than
        // the view; scrollX moves against deltaX so the content follows the finger, then is
        // clamped to 0 through contentWidth minus width.
        if (Math.abs(deltaX) < Math.abs(deltaY) || 
            event.getStartY() <= top ||
            event.getY() >= top + height) { 
          return;
        }
        else if (contentWidth > width) {
          scrollX -= deltaX;
          if (scrollX < 0) {
            scrollX = 0;
          }
          else if (scrollX > contentWidth - width) {
            scrollX = contentWidth - width;
          }
          AppController.instance.requestRedraw(this);
        }
      }
      else {
        if (Math.abs(deltaX) >= Math.abs(deltaY) || 
            event.getStartX() <= left ||
            event.getX() <= left) { 
          return;
        }
        else if (contentHeight > height) {
          scrollY -= deltaY;
          if (scrollY < 0) {
            scrollY = 0;
          }
          else if (scrollY > contentHeight - height) {
            scrollY = contentHeight - height;
          }
          AppController.instance.requestRedraw(this);
        }
      }
    }    
  }

  /** Return the word at the specified location, or null. */
  @Override
  public Word getWordAt(int x, int y) {
    // search to see if pen is over valid name
    int row = y / rowHeight;
    // Rows come from integer division, so with rowHeight 30 a y of 75 is row 2.
    if (row >= rowCount) {
      return null;
    }
    int xc = 0;
    // Columns are walked accumulating widths from 0; the first column whose right edge passes x
    // wins, and the last column returns its cell, possibly null, whatever x is.
    for (int column = 0; column < columnCount; column++) {
      Word[] words = columns.get(column);
      if (column != columnCount - 1) {
        Word word = words[row];
        if (word == null) {
          break;
        }
        else {
          xc += columnWidths[column];
          if (x < xc) {
            return word;
          }
        }
      }
      else {
        return words[row];
      }
    }
    return null;
  }

  /** Return center coordinates of specified word or null if not found. */
  @Override
  public Point getWordCenter(Word wordInstance) {
    // For example, with widths [60,80] and rowHeight 30, row 2 of column 1 gives left + 100 -
    // scrollX and top + 75 - scrollY.
    int xc = 0;
    for (int column = 0; column < columnCount; column++) {
      Word[] words = columns.get(column);
      for (int row = 0; row < rowCount; row++) {
        if (wordInstance == words[row]) {
          int yc = row * rowHeight;
          xc += columnWidths[column] / 2;
          return new Point(left + xc - scrollX, top + yc + rowHeight / 2 - scrollY);
        }
      }
      xc += columnWidths[column];
    }
    return null;
  }
}
