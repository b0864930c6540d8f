package app.puzzle;

/**
 * One square of the grid and its letter.
 */
public class Cell {

  public final int column;
  public final int row;
  public CellType type = CellType.EMPTY;
  /** Half the letter's drawn width, set by the grid view. */
  public int letterOffset;
  /** The letter's cached drawing, if any. */
  public Object letterGlyph;
  private char letter = ' ';

  public Cell(int column, int row) {
    this.column = column;
    this.row = row;
  }

  public char getLetter() {
    return letter;
  }

  public void setLetter(char letter) {
    this.letter = letter;
    type = CellType.LETTER;
  }

  public String getText() {
    return String.valueOf(Character.toUpperCase(letter));
  }
}
