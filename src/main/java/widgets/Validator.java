/*
 * Passes a game only when its model exists and holds a word; the null check runs first, so a
 * missing model fails instead of throwing.
 */
package widgets;

import app.view.GameScreen;

/**
 * Checks a game page before it is shown.
 */
public class Validator {

  /** A game is valid when its board holds a word to find. */
  public boolean validate(GameScreen game, Host host) {
    return game.getGame().getModel() != null && !game.getGame().getModel().getWords().isEmpty();
  }
}
