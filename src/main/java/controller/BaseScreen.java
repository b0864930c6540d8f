package controller;

import app.control.AppController;
import app.widget.Widget;

import document.Document;

import widgets.Host;

/**
 * A screen of the app: a game page and its settings page, shown one at a time in the host.
 * onReset starts it afresh; setupContent stores the defaults on the first run and applies the
 * stored preferences before the subclass builds its pages.
 */
public abstract class BaseScreen {

  protected final Host host;
  private Widget game;
  private Widget settingsPage;

  /** wasInactive tells that the app comes back from the background. */
  public BaseScreen(Host host, boolean wasInactive) {
    this.host = host;
    AppController.instance = new AppController(host);
  }

  public abstract Document getDocument();

  public abstract boolean isFirstRun(String displayedPageTitle);

  public void onReset() {
    host.setPage(null);
    game = null;
    settingsPage = null;
  }

  public void setupContent() {
    Document document = getDocument();
    // No page is shown yet.
    if (isFirstRun(null)) {
      document.savePreferences();
    }
    document.ensureDefaultPreferences();
  }

  /** Shows the game page; the settings page is kept for showSettings. */
  public void showPage(Widget game, Widget settingsPage) {
    this.game = game;
    this.settingsPage = settingsPage;
    host.setPage(game);
  }

  public void finishSetup() {
    AppController.instance.refreshDisplay();
  }

  public Widget getGame() {
    return game;
  }

  public boolean isShowingGame() {
    return host.getPage() == game;
  }

  public void showGame() {
    host.setPage(game);
  }

  public void showSettings() {
    host.setPage(settingsPage);
  }
}
