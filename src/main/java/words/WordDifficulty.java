/*
 * Offers the ten difficulty levels as a choice list whose values and labels are the numbers 1 to
 * 10.
 */
package words;

import prefs.ChoiceAdapter;

/**
 * Word difficulty, from 1 (only the commonest words) to 10 (every word).
 */
public final class WordDifficulty {

  public static final ChoiceAdapter ADAPTER = new ChoiceAdapter(new int[] {
    1, 2, 3, 4, 5, 6, 7, 8, 9, 10
  });

  private WordDifficulty() {
  }
}
