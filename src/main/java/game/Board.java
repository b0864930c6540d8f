/*
 * Builds a grid of cell columns and hides words in it, using a Random seeded from the game options
 * so that the same seed and word pool give the same board. generate chooses each word's direction
 * and place tries start cells for it; the placed words form the list that findWord, GameState and
 * the views read. hitTest, nearestCell, isStraightLine and cellsBetween turn touches into cells.
 * initialize must run first, as grid is null until then.
 */
package game;

import app.puzzle.Cell;
import app.puzzle.CellType;
import app.puzzle.Word;
import app.puzzle.WordColumn;
import app.wordsearch.WordSearchOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import puzzle.PuzzleSettings;

import styles.BoardStyle;

import words.WordList;

/**
 * The letter grid and the words hidden in it.
 */
public class Board {

  private final PuzzleSettings settings;
  private final BoardStyle style;
  private final int columns;
  private final int rows;
  private final boolean fillBlanks;
  private final boolean overlap;
  private WordColumn[] grid;
  /**
   * Placed words in placing order; getWords hands out this list itself, which GameState fills and
   * BoardHelper sorts.
   */
  private final ArrayList<Word> words = new ArrayList<>();

  /**
   * A board of the given kind of game. fillBlanks fills the cells that no word takes with the
   * style's letters; overlap lets words cross where they share a letter.
   */
  public Board(PuzzleSettings settings, BoardStyle style, int columns, int rows, GameKind kind,
      boolean fillBlanks, boolean overlap) {
    this.settings = settings;
    this.style = style;
    this.columns = columns;
    this.rows = rows;
    this.fillBlanks = fillBlanks;
    this.overlap = overlap;
  }

  public void initialize() {
    grid = new WordColumn[columns];
    for (int c = 0; c < columns; c++) {
      Cell[] cells = new Cell[rows];
      for (int r = 0; r < rows; r++) {
        cells[r] = new Cell(c, r);
      }
      grid[c] = new WordColumn(cells);
    }
  }

  /**
   * Hides up to wordCount words of the game in play in the grid. Of every 100 words, about as
   * many as its diagonal percentage run diagonally; of the rest, its vertical percentage run
   * down and the others across; its backwards percentage of them run the other way.
   */
  public void generate(int wordCount) {
    WordSearchOptions options = (WordSearchOptions) settings.loadCurrentGameSettings();
    Random random = new Random(options.getSeed());
    // The longest word is capped at the grid's longer side: on a 10 by 14 grid with a maximum of
    // 20, words are at most 14 letters.
    List<String> pool = WordList.get().words(options.getCategoryName(),
        options.getMinWordLength(), Math.min(options.getMaxWordLength(), Math.max(columns, rows)),
        options.getWordDifficulty(), wordCount);
    Collections.shuffle(pool, random);
    for (String text : pool) {
      if (words.size() >= wordCount) {
        break;
      }
      int dx = 1;
      int dy = 0;
      // The getGridHeight draw makes a diagonal, down or up to the right. Only if it fails does a
      // getGridWidth draw make the word run down, so with both at 20 about 16 in 100 words run
      // down.
      if (random.nextInt(100) < options.getGridHeight()) {
        dy = random.nextBoolean() ? 1 : -1;
      }
      else if (random.nextInt(100) < options.getGridWidth()) {
        dx = 0;
        dy = 1;
      }
      // A getDifficulty draw reverses whichever direction was chosen, making across run right to
      // left and down run up.
      if (random.nextInt(100) < options.getDifficulty()) {
        dx = -dx;
        dy = -dy;
      }
      // A word that place cannot fit is left out, so fewer than wordCount words may be placed.
      place(text, dx, dy, random);
    }
    if (fillBlanks) {
      for (WordColumn column : grid) {
        for (Cell cell : column.cells) {
          // Cells of type LETTER keep their letter; every other cell gets a random letter from the
          // style.
          if (cell.type != CellType.LETTER) {
            cell.setLetter(style.letters.charAt(random.nextInt(style.letters.length())));
          }
        }
      }
    }
  }

  private void place(String text, int dx, int dy, Random random) {
    int n = text.length();
    // After 50 start cells that fail, the word is dropped.
    for (int attempt = 0; attempt < 50; attempt++) {
      int c = random.nextInt(columns);
      int r = random.nextInt(rows);
      // The last letter must land on the grid: a 5-letter word running right on 10 columns needs a
      // start column from 0 to 5.
      int endC = c + dx * (n - 1);
      int endR = r + dy * (n - 1);
      if (endC < 0 || endC >= columns || endR < 0 || endR >= rows) {
        continue;
      }
      Cell[] cells = new Cell[n];
      boolean fits = true;
      for (int i = 0; i < n && fits; i++) {
        cells[i] = grid[c + dx * i].cells[r + dy * i];
        // A cell fits when it is empty or, with overlap on, when it holds this same letter.
        // Letters are written only after every cell fits, so a failed try changes nothing.
        fits = cells[i].type == CellType.EMPTY
            || overlap && cells[i].getLetter() == text.charAt(i);
      }
      if (fits) {
        for (int i = 0; i < n; i++) {
          cells[i].setLetter(text.charAt(i));
        }
        words.add(new Word(text, cells));
        return;
      }
    }
  }

  public ArrayList<Word> getWords() {
    return words;
  }

  public WordColumn[] grid() {
    return grid;
  }

  public int getColumnCount() {
    return columns;
  }

  public int getRowCount() {
    return rows;
  }

  public PuzzleSettings getSettings() {
    return settings;
  }

  public CellHit hitTest(double x, double y, int cellWidth, int cellHeight) {
    // With 10 columns 30 pixels wide, x below 300 counts as inside and x below 315 as edge, as
    // long as y passes the same test.
    if (x < columns * cellWidth && y < rows * cellHeight) {
      return CellHit.INSIDE;
    }
    if (x < (columns + 0.5) * cellWidth && y < (rows + 0.5) * cellHeight) {
      return CellHit.EDGE;
    }
    return CellHit.OUTSIDE;
  }

  /** The cell at column and row, moved onto the grid when the hit was just past its edge. */
  public Cell nearestCell(int column, int row, CellHit hit) {
    if (hit == CellHit.OUTSIDE) {
      return null;
    }
    // Clamping puts an edge hit on the last column or row: column 10 on a 10-column grid becomes
    // 9.
    return grid[Math.min(column, columns - 1)].cells[Math.min(row, rows - 1)];
  }

  /** Across, down or at 45 degrees. */
  public boolean isStraightLine(Cell from, Cell to) {
    int dx = to.column - from.column;
    int dy = to.row - from.row;
    return dx == 0 || dy == 0 || Math.abs(dx) == Math.abs(dy);
  }

  /** The cells of a straight line, both ends included, in order from the first. */
  public ArrayList<Cell> cellsBetween(Cell from, Cell to) {
    // Only meaningful for cells that isStraightLine accepts. Each step moves by the signs of the
    // differences, so (2,5) to (4,3) gives (2,5), (3,4), (4,3).
    int dx = Integer.signum(to.column - from.column);
    int dy = Integer.signum(to.row - from.row);
    int steps = Math.max(Math.abs(to.column - from.column), Math.abs(to.row - from.row));
    ArrayList<Cell> cells = new ArrayList<>();
    for (int i = 0; i <= steps; i++) {
      cells.add(grid[from.column + dx * i].cells[from.row + dy * i]);
    }
    return cells;
  }

  /** The word lying on exactly these cells, read forwards, or backwards when that is allowed. */
  public Word findWord(List<Cell> cells, boolean reverseAllowed) {
    for (Word word : words) {
      // Cells are compared by identity, so the list must hold this board's own cell objects, such
      // as those cellsBetween returns.
      if (word.cells.length != cells.size()) {
        continue;
      }
      boolean forwards = true;
      boolean backwards = reverseAllowed;
      for (int i = 0; i < cells.size(); i++) {
        forwards &= word.cells[i] == cells.get(i);
        // With reverseAllowed false the backwards test never passes; the first word matching
        // either way wins, and null means none matched.
        backwards &= word.cells[cells.size() - 1 - i] == cells.get(i);
      }
      if (forwards || backwards) {
        return word;
      }
    }
    return null;
  }

  /** A loaded board's words are measured again when next drawn. */
  public void onLoaded() {
    for (Word word : words) {
      word.length = 0;
    }
  }
}
