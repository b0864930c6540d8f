/*
 * Turns a board, or a game in progress, into one DataStream text and back again. The board part
 * holds the columns, the rows, every letter column by column, and for each word its text, its
 * flags (1 for found, 2 for revealed) and its cell coordinates. A game adds baseScore, hintsUsed
 * and hintPoints after the board part. restore reads those three numbers after the board, so it
 * needs text made by the GameModel constructor.
 */
package game;

import app.puzzle.Cell;
import app.puzzle.Word;

import core.DataStream;

import puzzle.PuzzleSettings;

import styles.StyleProvider;

/**
 * A saved board: its letters and its words, with the cells each lies on and whether it is found.
 * A saved game in progress adds what it has scored and the hints taken, with their points.
 */
public class GameState {

  private final String text;

  public GameState(String text) {
    this.text = text;
  }

  public GameState(Board board) {
    DataStream out = new DataStream();
    out.writeInt(board.getColumnCount());
    out.writeInt(board.getRowCount());
    StringBuilder letters = new StringBuilder();
    for (int c = 0; c < board.getColumnCount(); c++) {
      for (Cell cell : board.grid()[c].cells) {
        letters.append(cell.getLetter());
      }
    }
    out.writeString(letters.toString());
    out.writeInt(board.getWords().size());
    for (Word word : board.getWords()) {
      out.writeString(word.getText(false));
      out.writeInt((word.found ? 1 : 0) + (word.revealed ? 2 : 0));
      out.writeInt(word.cells.length);
      for (Cell cell : word.cells) {
        out.writeInt(cell.column);
        out.writeInt(cell.row);
      }
    }
    text = out.toString();
  }

  public GameState(GameModel game) {
    // Starts from the board's own text and writes the three numbers after it, in the order restore
    // reads them.
    DataStream out = new DataStream(new GameState(game.getModel()).text);
    out.writeInt(game.baseScore);
    out.writeInt(game.hintsUsed);
    out.writeInt(game.hintPoints);
    text = out.toString();
  }

  /** Plays the saved game on the model: its board, its score and the hints taken. */
  public void restore(GameModel game, PuzzleSettings settings) {
    DataStream in = new DataStream(text);
    // setBoard comes first because the board is read before the numbers.
    game.setBoard(toBoard(in, settings));
    game.baseScore = in.readInt();
    game.hintsUsed = in.readInt();
    game.hintPoints = in.readInt();
  }

  private static Board toBoard(DataStream in, PuzzleSettings settings) {
    int columns = in.readInt();
    int rows = in.readInt();
    // The board is rebuilt here, not generated, so fillBlanks and overlap play no part.
    Board board = new Board(settings, StyleProvider.getInstance().forName(null), columns, rows,
        GameKind.WORD_SEARCH, true, false);
    board.initialize();
    String letters = in.readString();
    for (int i = 0; i < letters.length(); i++) {
      // Index i is column i / rows and row i % rows: with 8 rows, i = 19 is column 2, row 3.
      board.grid()[i / rows].cells[i % rows].setLetter(letters.charAt(i));
    }
    for (int n = in.readInt(); n > 0; n--) {
      String word = in.readString();
      int flags = in.readInt();
      Cell[] cells = new Cell[in.readInt()];
      for (int i = 0; i < cells.length; i++) {
        int column = in.readInt();
        // Each cell is looked up in the new grid, so word cells are the board's own objects, as
        // findWord's identity test needs.
        cells[i] = board.grid()[column].cells[in.readInt()];
      }
      Word w = new Word(word, cells);
      w.found = (flags & 1) != 0;
      w.revealed = (flags & 2) != 0;
      board.getWords().add(w);
    }
    return board;
  }

  @Override
  public String toString() {
    return text;
  }
}
