package app.puzzle;

/**
 * One column of the grid, its cells from top to bottom.
 */
public class WordColumn {

  public final Cell[] cells;

  public WordColumn(Cell[] cells) {
    this.cells = cells;
  }
}
