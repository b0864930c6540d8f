/*
 * Holds keys of shared texts to pass to Messages.get, which shows the key itself when the table
 * lacks it. Changing a key needs the same change in the strings table.
 */
package graphics;

/**
 * Keys of the strings table shared by the games.
 */
public final class CommonStrings {

  public static final String WORDS = "common.words";
  public static final String GAME_SETTINGS = "common.gameSettings";
  public static final String DISPLAY_SETTINGS = "common.displaySettings";
  public static final String FONT = "common.font";
  public static final String LIST_BACKGROUND_COLOR = "common.listBackgroundColor";
  public static final String HIDE_CLOCK = "common.hideClock";
  public static final String GOOGLE_AUTO_LOGIN = "common.googleAutoLogin";

  private CommonStrings() {
  }
}
