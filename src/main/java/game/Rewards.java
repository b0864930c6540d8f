/*
 * Adds points to the model's baseScore and, when show is set, refreshes the HUD.
 */
package game;

import app.control.AppController;

/**
 * Gives the player points.
 */
public class Rewards {

  public void award(int points, boolean show, String kind, String detail, boolean record,
      GameModel model) {
    model.baseScore += points;
    if (show) {
      AppController.instance.refreshHud();
    }
  }
}
