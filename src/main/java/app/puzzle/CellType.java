package app.puzzle;

public enum CellType {
  EMPTY, LETTER
}
