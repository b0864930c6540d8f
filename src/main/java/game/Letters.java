/*
 * Writes a grid letter as a one-character upper-case string.
 */
package game;

/**
 * How a letter of the grid is written out.
 */
public class Letters {

  public String symbol(char letter) {
    return String.valueOf(Character.toUpperCase(letter));
  }
}
