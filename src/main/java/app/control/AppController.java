package app.control;

import app.widget.Widget;

import widgets.Host;

/**
 * Asks the host view to lay out and redraw the page when the game or its settings change.
 */
public class AppController {

  public static AppController instance;

  private final Host host;

  public AppController(Host host) {
    this.host = host;
  }

  public Host getMainView() {
    return host;
  }

  /** Redraws the page, with its status line. */
  public void refreshHud() {
    host.postInvalidate();
  }

  /** Lays the page out again, as sizes follow the settings, and redraws it. */
  public void refreshDisplay() {
    host.layoutPage();
    host.postInvalidate();
  }

  public void requestRedraw(Widget widget) {
    host.postInvalidate();
  }

  /** A word was picked in the list: the list and the grid show it as the current word. */
  public void onWordSelected() {
    refreshHud();
  }
}
