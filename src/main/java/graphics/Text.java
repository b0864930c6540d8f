/*
 * Holds keys of game texts for Messages.get to look up.
 */
package graphics;

/**
 * Keys of the strings table for game texts.
 */
public final class Text {

  public static final String LEVEL = "text.level";
  public static final String NO_DESCRIPTION = "text.noDescription";

  private Text() {
  }
}
