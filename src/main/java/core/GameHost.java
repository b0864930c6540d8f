/*
 * Keeps one shared host whose refresh asks the app controller to redraw the display, for use after
 * settings change.
 */
package core;

import app.control.AppController;

/**
 * The running game's host, which redraws the game after its settings change.
 */
public class GameHost {

  private static final GameHost host = new GameHost();

  public static GameHost get() {
    return host;
  }

  public void refresh() {
    AppController.instance.refreshDisplay();
  }
}
