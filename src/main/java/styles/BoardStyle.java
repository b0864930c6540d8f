package styles;

/**
 * A board's look: its name and the letters that fill the cells no word takes.
 */
public class BoardStyle {

  public final String name;
  public final String letters;

  public BoardStyle(String name, String letters) {
    this.name = name;
    this.letters = letters;
  }
}
