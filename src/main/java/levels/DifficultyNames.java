/*
 * Maps a level index to its name: 0 gives "Beginner" and 8 gives "Master", while negative indexes
 * and 9 or more give "Custom".
 */
package levels;

/**
 * Names of the difficulty levels; a name is given for each level from 1, and "Custom" for others.
 */
public class DifficultyNames {

  public static final DifficultyNames instance = new DifficultyNames();

  private static final String[] NAMES = {
    "Beginner", "Easy", "Fair", "Medium", "Tricky", "Hard", "Harder", "Expert", "Master"
  };

  public String name(int index) {
    return index >= 0 && index < NAMES.length ? NAMES[index] : "Custom";
  }
}
