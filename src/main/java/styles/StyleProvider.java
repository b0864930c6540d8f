/*
 * One eagerly built instance hands out styles; forName returns the same classic a-to-z style
 * whatever name it is given.
 */
package styles;

/**
 * The board styles by name; an unknown name gives the classic style.
 */
public class StyleProvider {

  private static final StyleProvider instance = new StyleProvider();
  private final BoardStyle classic = new BoardStyle("abcdefghijklmnopqrstuvwxyz");

  public static StyleProvider getInstance() {
    return instance;
  }

  public BoardStyle forName(String name) {
    return classic;
  }
}
