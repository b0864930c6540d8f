package app.view;

import app.wordsearch.WordSearchGame;

import graphics.Alignment;
import graphics.ArgbColor;
import graphics.Canvas;
import graphics.MotionEvent;
import graphics.Paint;
import graphics.PaintStyle;

import puzzle.Word;

import platform.ColorChoice;
import platform.ColorScheme;
import platform.GraphicsFactory;
import platform.Resources;

import java.util.ArrayList;
import java.util.Collections;

import ui.Context;

import geometry.Point;

import controller.AppController;

import core.App;
import core.Theme;

/**
 * A WordList which displays a grid of words.
 */
public class WordGridView extends WordListView {

    /**
     * Inset on each side of a row when testing whether words fit; fitsLayout subtracts it twice
     * from the width.
     */
    private int sideInset;
    private int margin;
    private int rowGap;
    private int slack;
    private int[] rowWidths;
    private int minCellSize, maxCellSize;
    private ArgbColor mutedColor;
    private int cornerRadius;
    private Paint strokePaint = GraphicsFactory.INSTANCE.createPaint();
    /**
     * Holds found and remaining words together, sorted in initGame; the layout reads this list,
     * not the puzzle's word list.
     */
    ArrayList words = new ArrayList();
    private ArgbColor currentWordColor;

    public WordGridView(Context context) {
        super(context);
        strokePaint.setStyle(PaintStyle.STROKE);
        currentWordColor = GraphicsFactory.INSTANCE.createColor(80, 0, 0, 0);
    }

    /**
     * Lays the words out again, then keeps scrollY inside the new range. With rowHeight 40, margin
     * 4 and 3 rows the range is 44 * 3 + 4 = 136. Content shorter than the view always scrolls
     * back to the top.
     */
    private void resetScroll() {
        if (game == null || game.getPuzzle() == null) return;
        layoutWords();
        scrollRange = (rowHeight + margin) * rowCount + margin;
        scrollX = 0;
        if (scrollRange < height)
            scrollY = 0;
        else if (scrollY > scrollRange - height)
            scrollY = scrollRange - height;
    }

    @Override
    public void initGame(WordSearchGame game) {
        super.initGame(game);
        // Cleared first so a second game does not keep the previous game's words. Sorting needs
        // Word to be Comparable, or Collections.sort throws ClassCastException.
        words.clear();
        words.addAll(game.getFoundWords());
        words.addAll(game.getRemainingWords());
        // Keep the words in sorted order.
        Collections.sort(words);
    }

    private void layoutWords() {
        int nWords = words.size();
        // One word gives 1, two to eight give 2, more give 3; an empty list also gives 2. With 10
        // words: 3, so ceil(10 / 3) = 4. fitsLayout uses this second value as the most words per
        // row.
        int maxCols = nWords == 1 ? 1 : (nWords <= 8 ? 2 : 3);
        int maxRows = (int) Math.ceil((double) nWords / (double) maxCols);
        // Try to make them all visible at the same time with the fewest rows possible.
        int cellSize = (int) (height / (double) maxCols * 0.90);
        // Stays within [minCellSize, maxCellSize]; maxCellSize is twice minCellSize, so the range
        // is never empty. With height 300 and 3: 300 / 3 * 0.9 = 90 before clamping.
        cellSize = Math.min(Math.max(cellSize, minCellSize), maxCellSize);
        // Scan down from the largest cell size until we find one that fits all the words.
        padding = cellSize / 2;
        // Ends because cellSize starts at or above minCellSize and drops by one each pass. If
        // nothing fits, the minimum-size layout is kept.
        while (true) {
            // Clear out the columns array.
            for (int j = 0; j < rowCount; ++j) {
                // Uses the previous layout's rowCount and columnCount so cells left by the last
                // attempt are nulled; readers stop at the first null in a row.
                for (int i = 0; i < columnCount; ++i)
                    columns.get(j)[i] = null;
            }
            // Try to fit all the words on the grid with the current cell size.
            if (fitsLayout(cellSize, maxRows))
                break;
            // If we couldn't fit them all in without getting too small, forget it.
            if (cellSize == minCellSize)
                break;
            // Decrements before halving, so padding matches the new size: 41 becomes 40 with
            // padding 20.
            padding = --cellSize / 2;
        }
    }

    // Lays the words out in rows with the given cell size and tells whether all rows fit the view's height.
    public boolean fitsLayout(int cellSize, int maxRows) {
        // Measure the words with the current font size.
        textPaint.setTextSize(cellSize);
        measureWords(words);
        // Put words in rows and columns, trying to simulate the layout code below
        // without actually drawing the words.
        int row = 0;
        int col = 0;
        // A word wider than the space left starts a new row, except as the first word of a row; a
        // word wider than the view still gets a row of its own.
        int availableWidth = width - sideInset * 2;
        for (int i = 0; i < words.size(); ++i) {
            Word word = (Word) words.get(i);
            if (col > 0 && word.width > availableWidth) {
                row += 1;
                col = 0;
                availableWidth = width - sideInset * 2;
            }
            columns.get(row)[col] = word;
            availableWidth -= word.width + padding;
            if (col < maxRows - 1)
                col += 1;
            else {
                row += 1;
                col = 0;
                availableWidth = width - sideInset * 2;
            }
        }
        columnCount = maxRows;
        // A partly filled last row is counted; when the last row filled up exactly, row has
        // already moved past it. No words gives 0 rows.
        rowCount = col != 0 ? row + 1 : row;
        rowHeight = cellSize;
        // Measure each row and set the extra slack for positioning in the drawing code.
        rowWidths = new int[rowCount];
        slack = Integer.MAX_VALUE;
        for (row = 0; row < rowCount; ++row) {
            Word[] columns = this.columns.get(row);
            int rowItems = 0, rowWidth = 0;
            for (col = 0; col < columns.length; ++col) {
                if (columns[col] == null) break;
                rowWidth += columns[col].width;
                rowItems += 1;
            }
            // Padding only goes between words: widths 50, 60, 70 with padding 10 give 180 + 20 =
            // 200.
            rowWidth += padding * (rowItems - 1);
            rowWidths[row] = rowWidth;
            int left = (width - rowWidth) / 2;
            // slack is the smallest side margin, the one beside the widest row. With width 300 and
            // widest row 200 it is 50, and paint fills the background from 25 to 275.
            slack = Math.min(slack, left);
        }
        // Test whether the whole grid fits in the view physically.
        int totalHeight = (rowHeight + margin) * rowCount + margin;
        // Same formula as scrollRange in resetScroll, so a layout that fits never needs scrolling.
        return totalHeight <= height;
    }

    @Override
    public void onResize(int newWidth, int newHeight) {
        super.onResize(newWidth, newHeight);
        if (game == null || game.getPuzzle() == null) return;

        // These sizes and maxCellSize must be set before resetScroll, which lays the words out
        // using them.
        textPaint.setAlign(Alignment.LEFT);
        // Get dimension properties.
        Resources r = GraphicsFactory.INSTANCE.getResources();
        minCellSize = r.getDimension(wordFontSize);
        sideInset = r.getDimension(6);
        margin = r.getDimension(4);
        strokePaint.setStrokeWidth(r.getDimension(2));
        // Set the font size to the minimum cell size.
        textPaint.setTextSize(minCellSize);
        // Fit as many rows as possible on the screen with this cell size.
        maxRows = Math.max((int) Math.floor(newHeight / ((double) minCellSize * 1.0)), 1);
        rowHeight = Math.max(newHeight / maxRows, 1);
        cornerRadius = r.getDimension(8);
        mutedColor = ColorChoice.FOUND_TEXT;
        // In the solid scheme the grid background is filled with highlightColor, so found text in
        // that same color would not show; the solid variant is used instead.
        if (App.colorScheme == ColorScheme.COLOR_SCHEME_SOLID_BACKGROUND && highlightColor == ColorChoice.FOUND_TEXT)
            mutedColor = ColorChoice.FOUND_TEXT_SOLID;
        maxCellSize = minCellSize * 2;
        // Measure the puzzle's words.
        measureWords(game.getPuzzle().getWords());
        // Lay out the words and clamp the scroll position.
        resetScroll();
        // Must follow resetScroll, which sets rowHeight and rowCount. Leftover height is split
        // into rowCount + 1 equal gaps, never below margin: (300 - 40 * 3) / 4 = 45.
        rowGap = Math.max(margin, (newHeight - rowHeight * rowCount) / (rowCount + 1));
    }

    @Override
    public void paint(Canvas canvas) {
        if (game == null) return;
        super.paint(canvas);
        // Draw the translucent background of the grid.
        if (App.colorScheme == ColorScheme.COLOR_SCHEME_SOLID_BACKGROUND) {
            backgroundPaint.setColor(highlightColor);
            canvas.fillRoundRect(slack / 2 + originX, originY, width - slack, height, cornerRadius, cornerRadius);
        }
        // Now draw each item in the grid.
        canvas.setPaint(strokePaint);
        // Vertical center of row 0, below one leading gap; row i sits (rowHeight + rowGap) * i
        // lower. With rowHeight 40 and rowGap 45: 65, then 150.
        int y0 = originY + rowHeight / 2 + rowGap;
        Word currentWord = game.getCurrentWord();
        int length = padding / 2;
        Theme theme = App.theme();
        for (int row = 0; row < rowCount; ++row) {
            // Centers each row by its measured width, matching getWordAt and getWordCenter.
            int rx = originX + (width - rowWidths[row]) / 2;
            int ry = y0 + (rowHeight + rowGap) * row;
            Word[] columns = this.columns.get(row);
            // Draw dimmed backdrop highlight rects behind the items if they will be visible.
            if (App.colorScheme == ColorScheme.COLOR_SCHEME_BITMAP_FULL || App.colorScheme == ColorScheme.COLOR_SCHEME_BITMAP_DARK) {
                backgroundPaint.setColor(dimmedColor);
                // dx takes at most a third of the row's left margin and dy at most a third of the
                // gap, so neighbouring rows' backdrops never meet.
                int dx = Math.min(rowHeight / 4, (rx - originX) / 3);
                int dy = Math.min(rowHeight / 4, rowGap / 3);
                canvas.fillRoundRect(
                        rx - scrollX - dx, originY + (rowHeight + rowGap) * row - scrollY + rowGap - dy,
                        rowWidths[row] + dx * 2, rowHeight + dy * 2,
                        cornerRadius, cornerRadius);
            }
            // Draw words and highlights.
            for (int col = 0; col < columnCount; ++col) {
                Word word = columns[col];
                if (word == null) break;
                boolean isCurrent = word == currentWord;
                String text = word.getText(upperCase);
                // The backdrop starts padding / 4 left of the word, so this width leaves padding /
                // 4 on each side.
                int interval = word.width + padding / 2;
                // Fill a backdrop behind the current word.
                if (isCurrent) {
                    backgroundPaint.setColor(currentWordColor);
                    canvas.fillRoundRect(rx - scrollX - padding / 4, ry - scrollY - rowHeight / 2, interval, rowHeight, length, length);
                }
                // Outline found words.
                if (word.found) {
                    strokePaint.setColor(isCurrent ? ColorChoice.CURRENT_OUTLINE : ColorChoice.FOUND_OUTLINE);
                    canvas.strokeRoundRect(rx - scrollX - padding / 4, ry - scrollY - rowHeight / 2, interval, rowHeight, length, length);
                }
                // Draw the word.
                textPaint.setColor(isCurrent ? ColorChoice.CURRENT_TEXT : (word.found ? mutedColor : theme.textColor));
                canvas.drawText(text, rx - scrollX, ry - scrollY, textPaint);
                rx += word.width + padding;
            }
        }
        super.drawOverlay(canvas);
        canvas.restore();
    }

    @Override
    public void onTouchEvent(MotionEvent mev) {
        if (game == null || !handlesTouch(mev)) return;
        super.onTouchEvent(mev);

        if (mev.isDown())
            selectWordAt(mev.getX() - originX, mev.getY() - originY);
        else if (mev.isDrag()) {
            int dx = mev.getDeltaX();
            int dy = mev.getDeltaY();
            // Only mostly vertical drags that start and stay right of originX scroll; the clamp
            // matches resetScroll.
            if (Math.abs(dx) < Math.abs(dy) && mev.getStartX() > originX && mev.getX() > originX) {
                if (scrollRange > height) {
                    scrollY -= dy;
                    if (scrollY < 0)
                        scrollY = 0;
                    else if (scrollY > scrollRange - height)
                        scrollY = scrollRange - height;
                    // A redraw is requested only when the content is taller than the view and
                    // could scroll.
                    AppController.INSTANCE.requestRedraw(this);
                }
            }
        }
    }

    @Override
    public int getScrollRange() {
        return scrollRange;
    }

    @Override
    public void onActivate(boolean enter) {
        invalidate(true);
    }

    // Retrieve the word at the given position.
    @Override
    public Word getWordAt(int x, int y) {
        // Each band of rowHeight + rowGap maps to one row; x and y are relative to the view's
        // origin.
        int row = y / (rowHeight + rowGap);
        if (row >= rowCount) return null;
        Word[] columns = this.columns.get(row);
        int startX = (width - rowWidths[row]) / 2;
        for (int col = 0; col < columnCount; ++col) {
            Word word = columns[col];
            if (word == null) break;
            // Both ends are inclusive; a point in the padding between two words matches neither
            // and returns null.
            if (x < startX || x > startX + word.width)
                startX += word.width + padding;
            else {
                return word;
            }
        }
        return null;
    }

    // Retrieve the center of a given word's bounds.
    @Override
    public Point getWordCenter(Word word) {
        // Same geometry as paint, scroll offsets included; returns null for a word not in the
        // layout.
        int y0 = originY + rowHeight / 2 + rowGap;
        for (int row = 0; row < rowCount; ++row) {
            int x = originX + (width - rowWidths[row]) / 2;
            int y = y0 + (rowHeight + rowGap) * row;
            Word[] columns = this.columns.get(row);
            for (int col = 0; col < columnCount; ++col) {
                Word w = columns[col];
                if (word == w) return new Point(x + word.width / 2 - scrollX, y - scrollY);
                if (w == null) break;
                x += w.width + padding;
            }
        }
        return null;
    }
}
