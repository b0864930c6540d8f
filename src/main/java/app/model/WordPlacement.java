/*
 * Holds one word's placement: its row, int path, word text, length and owning Solution, all fixed
 * at construction, plus a style, shape, cursor and reversed flag that callers set later.
 */
package app.model;

import app.base.Shape;
import app.base.Style;

public class WordPlacement {
  
  /**
   * Index into path, starting at 0 and kept in range by setCursor.
   */
  private int cursor;
  private int row;
  private boolean reversed;
  private int[] path;
  private String word;
  private int length;
  private Solution solution;
  private Style style;
  private Shape shape;
  
  public WordPlacement(int row, int[] path, String word, int length, 
      Solution solution) {
    this.row = row;
    this.path = path;
    this.word = word;
    this.length = length;
    this.solution = solution;
  }

  public Style getStyle() {
    return style;
  }

  public int getCursor() {
    return cursor;
  }

  public Solution getSolution() {
    return solution;
  }

  public String getWord() {
    return word;
  }

  public int[] getPath() {
    return path;
  }

  public Shape getShape() {
    return shape;
  }

  public int getLength() {
    return length;
  }

  public int getRow() {
    return row;
  }

  public boolean isReversed() {
    return reversed;
  }

  public void setStyle(Style style) {
    this.style = style;
  }

  /**
   * Clamps the cursor into the path's index range: with a 5-entry path, 9 becomes 4 and -2 becomes
   * 0.
   */
  public void setCursor(int cursor) {
    if (cursor <= 0) {
      cursor = 0;
    }
    else if (cursor >= path.length) {
      cursor = path.length - 1;
    }
    this.cursor = cursor;
  }

  public void setShape(Shape shape) {
    this.shape = shape;
  }

  public void setReversed(boolean reversed) {
    this.reversed = reversed;
  }

}
