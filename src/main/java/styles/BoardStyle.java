/*
 * Immutable holder of the filler letters for cells that no word covers.
 */
package styles;

/**
 * A board's look: the letters that fill the cells no word takes.
 */
public class BoardStyle {

  public final String letters;

  public BoardStyle(String letters) {
    this.letters = letters;
  }
}
