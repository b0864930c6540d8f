package app.view;

import app.graphics.Alignment;
import app.graphics.ArgbColor;
import app.graphics.Canvas;
import app.graphics.FontWeight;
import app.graphics.Paint;
import app.graphics.PaintStyle;

import app.wordsearch.WordSearchScreen;
import app.wordsearch.WordSearchSettings;

import app.puzzle.Word;

import app.widget.Panel;

import app.display.ColorChoice;
import app.display.GraphicsFactory;

import java.util.ArrayList;
import java.util.Iterator;

import app.base.Context;

import app.geom.Point;

import app.core.App;
import app.core.Theme;

import app.control.AppController;

/**
 * Base for word list panels. Subclasses lay the words out in columns and map points back to words.
 */
public abstract class WordListView extends Panel {

  /**
   * Its length, which is at least 1, also sets how many columns and slots initGame allocates.
   */
  protected int[] wordCounts;
  
  /** Font size for words. */
  protected int wordFontSize;
  
  /** Number of rows that fit in the view height. */
  protected int maxRows;
  
  /** Height of a row. */
  protected int rowHeight;
  
  /** Padding added to each column width. */
  protected int padding;

  /** Number of columns actually needed. */
  protected int columnCount;

  /** Number of rows actually needed. */
  protected int rowCount;

  /** Columns of Word arrays, one per column to show. */
  protected ArrayList<Word[]> columns;
  
  /** Display fixed font? */
  protected boolean alignLeft;

  protected boolean upperCase;

  /** Width in pixels of each column in list. */
  protected int[] columnWidths;
  
  protected Paint backgroundPaint;
  protected Paint textPaint;
  protected WordSearchScreen game;
  protected ArgbColor dimmedColor;
  protected ArgbColor highlightColor;
  protected int offsetX;
  
  public WordListView(Context context) {
    super(context);
    backgroundPaint = GraphicsFactory.instance.createPaint();
    backgroundPaint.setStyle(PaintStyle.FILL);
    backgroundPaint.setColor(ColorChoice.PANEL_BACKGROUND);
    textPaint = GraphicsFactory.instance.createPaint();
    textPaint.setStyle(PaintStyle.FILL);
    textPaint.setHorizontalAlign(Alignment.LEFT);
    textPaint.setVerticalAlign(Alignment.CENTER);
    textPaint.setFontWeight(FontWeight.NORMAL);
    textPaint.setColor(ColorChoice.DARK);
    dimmedColor = GraphicsFactory.instance.createColor(0x5a, 0, 0, 0);
  }

  /** Sets the game and resets all layout state. */
  public void initGame(WordSearchScreen model) {
    // This reserves one column per word, each with one slot per word, so any layout fits. For
    // example, 12 words give 12 columns of 12 slots. An empty game still gets 1.
    wordCounts = new int[Math.max(model.getRemainingWords().size() + 
        model.getFoundWords().size(), 1)];
    game = model;
    scrollX = 0;
    int maxColumns = wordCounts.length;
    columns = new ArrayList<>();
    for (int c = 0; c < maxColumns; c++) {
      columns.add(new Word[maxColumns]);
    }
    // The counts are zeroed so the first layout's clearing loop skips the new, empty arrays.
    columnCount = 0;
    rowCount = 0;
    columnWidths = new int[maxColumns];
  }

  /**
   * Sizes derived from wordFontSize are recomputed only on the next resize.
   */
  public void applySettings(WordSearchSettings settings) {
    textPaint.setFontFamily(settings.getFontFamily());
    highlightColor = settings.getListBackgroundColor();
    upperCase = settings.isCapitaliseWords();
    wordFontSize = settings.getWordFontSize();
    AppController.instance.refreshDisplay();
  }

  @Override
  public void paint(Canvas canvas) {
    if (game == null) {
      return;
    }
    canvas.setFillPaint(backgroundPaint);
    canvas.setTextPaint(textPaint);
    canvas.drawBackground(left, top, width, height);
  }
  
  @Override
  public void onResize(int width, int height) {
    super.onResize(width, height);
    if (game == null || game.getModel() == null) {
      return;
    }
    Theme theme = App.theme();
    textPaint.setColor(theme.textColor);
    textPaint.setFontFamily(theme.fontFamily);
    textPaint.setFontWeight(theme.fontWeight);
    // A fixed font is laid out left-aligned and always drawn bold.
    alignLeft = game.getModel().getSettings().isFixedFont();
    textPaint.setFixed(alignLeft);
    if (alignLeft) {
      textPaint.setBold(true);
    }
  }
  
  protected void measureWords(ArrayList<Word> words) {
    Iterator<Word> itr = words.iterator();
    while (itr.hasNext()) {
      Word word = itr.next();
      String text = word.getText(upperCase);
      word.width = textPaint.measureWidth(text);
      // The width is kept at least 1, so even an empty text has a positive width.
      word.width = Math.max(1, word.width);
    }
  }

  public void selectWordAt(int x, int y) {
    // The view-local point is converted to content coordinates by adding scroll and removing
    // offsetX.
    Word found = getWordAt(x + scrollX - offsetX, y + scrollY);
    game.setCurrentWord(found);
    AppController.instance.onWordSelected();
  }
  
  /** Return the word at the specified location, or null. */
  public abstract Word getWordAt(int x, int y);
  
  /** Return center coordinates of specified word or null if not found. */
  public abstract Point getWordCenter(Word wordInstance);
}
