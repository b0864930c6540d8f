package app.view;

import app.base.Context;
import app.control.AppController;
import app.core.App;
import app.display.ColorChoice;
import app.display.GraphicsFactory;
import app.graphics.Alignment;
import app.graphics.Canvas;
import app.graphics.MotionEvent;
import app.graphics.Paint;
import app.graphics.PaintStyle;
import app.graphics.TouchAction;
import app.puzzle.Word;
import app.widget.Widget;
import app.wordsearch.WordSearchOptions;
import app.wordsearch.WordSearchScreen;
import app.wordsearch.WordSearchSettings;

import document.Settings;

import game.GameState;

import graphics.TimerHandle;

import messages.Messages;

import prefs.SharedPrefix;

import util.Refresher;

import widgets.Host;
import widgets.Validator;

/**
 * The game page: a status line, the letter grid and the word list. In portrait the list is
 * below the grid; in landscape it is beside it.
 */
public class GameScreen extends Widget implements Refresher {

  private final WordSearchSettings settings;
  private WordSearchScreen game;
  private SearchGridView grid;
  private ColumnWordListView list;
  private Widget touched;
  private boolean shown = true;
  private boolean paused;
  private int seconds;
  private TimerHandle clock;
  private final Paint statusPaint = GraphicsFactory.instance.createPaint();
  private final Paint panelPaint = GraphicsFactory.instance.createPaint();

  /** The page's widgets are made in the host's context, in setup. */
  public GameScreen(WordSearchSettings settings) {
    super(null);
    this.settings = settings;
    statusPaint.setStyle(PaintStyle.FILL);
    statusPaint.setVerticalAlign(Alignment.CENTER);
    panelPaint.setStyle(PaintStyle.FILL);
    panelPaint.setColor(ColorChoice.PANEL_BACKGROUND);
  }

  /** Builds the game: the saved game in progress if there is one, else a new one. */
  public void setup(Host host, Validator validator) {
    settings.migrateWordFontSize();
    WordSearchOptions options = settings.loadCurrentGameSettings();
    if (!options.isInProgress()) {
      options = (WordSearchOptions) settings.buildSettings(false);
      settings.saveGameSettings(options);
      settings.saveCurrentGame(options, null);
    }
    game = new WordSearchScreen(settings, options, this);
    if (options.isInProgress()) {
      options.getSavedState().restore(game, settings);
    }
    Context context = new Context();
    grid = new SearchGridView(context);
    list = new ColumnWordListView(context);
    if (game.getModel() != null) {
      grid.setGame(game);
      list.initGame(game);
    }
    clock = GraphicsFactory.instance.schedule(this::tick, 1000, true);
  }

  public WordSearchScreen getGame() {
    return game;
  }

  public SearchGridView getGrid() {
    return grid;
  }

  public ColumnWordListView getWordList() {
    return list;
  }

  public void setShown(boolean shown, boolean redraw) {
    this.shown = shown;
    if (redraw) {
      AppController.instance.refreshHud();
    }
  }

  private void tick() {
    if (!paused && shown && !game.isComplete()) {
      seconds++;
      AppController.instance.refreshHud();
    }
  }

  @Override
  public void refresh() {
    AppController.instance.refreshHud();
  }

  /** Back on the game: the game and its views follow the stored preferences. */
  @Override
  public void onShow() {
    settings.applyPreferences();
    game.updateOptions(settings);
    grid.applySettings(settings);
    grid.setFillColor(settings.getGridColor());
    list.horizontal = settings.isWordsInColumns();
    list.applySettings(settings);
  }

  /** The app goes to the background: the game stops and is saved, its board while in progress. */
  public void pause() {
    paused = true;
    game.setPaused(true);
    boolean inProgress = game.getModel() != null && !game.isComplete();
    settings.saveCurrentGame(game.getOptions(), inProgress ? new GameState(game) : null);
  }

  public void resume() {
    paused = false;
    game.setPaused(false);
  }

  /** The game in play is given up: the next setup makes a new one. */
  public void endGame() {
    clock.cancel();
    settings.saveCurrentGame(game.getOptions(), null);
  }

  /** Reveals the current word, or the first one left when none is chosen. */
  public void hint() {
    if (!game.hasOpenCurrentWord() && !game.getRemainingWords().isEmpty()) {
      game.setCurrentWord((Word) game.getRemainingWords().get(0));
    }
    game.revealHint(0);
    game.revealCurrentWord();
  }

  /** Reveals every word left. */
  public void solve() {
    game.refreshWords();
  }

  @Override
  public void onResize(int width, int height) {
    super.onResize(width, height);
    layoutChildren();
  }

  private static int statusHeight() {
    return GraphicsFactory.instance.styleSheet().scale(32);
  }

  @Override
  public void layoutChildren() {
    int status = statusHeight();
    int area = height - status;
    if (width <= height) {
      int size = Math.min(width, area * 2 / 3);
      grid.setBounds(left + (width - size) / 2, top + status, size, size);
      list.setBounds(left, top + status + size, width, area - size);
    }
    else {
      int size = Math.min(area, width * 2 / 3);
      boolean listLeft = settings.isListOnLeftInLandscape();
      grid.setBounds(left + (listLeft ? width - size : 0), top + status, size, size);
      list.setBounds(left + (listLeft ? 0 : size), top + status, width - size, area);
    }
  }

  @Override
  public void paint(Canvas canvas) {
    int textSize = GraphicsFactory.instance.styleSheet().scale(16);
    statusPaint.setTextSize(textSize);
    statusPaint.setColor(App.theme().textColor);
    if (!shown || game.getModel() == null) {
      statusPaint.setHorizontalAlign(Alignment.CENTER);
      canvas.setTextPaint(statusPaint);
      String[] lines = Messages.get("game.noWords").split("\n");
      for (int i = 0; i < lines.length; i++) {
        canvas.drawMessage(lines[i], left + width / 2,
            top + height / 2 + (2 * i + 1 - lines.length) * textSize * 3 / 4);
      }
      return;
    }
    grid.paint(canvas);
    list.paint(canvas);
    statusPaint.setHorizontalAlign(Alignment.LEFT);
    canvas.setTextPaint(statusPaint);
    String status = Messages.get("status.found") + " " + game.getFoundCount() + "/"
        + game.getWordTotal() + "   " + Messages.get("status.score") + " " + game.computeScore();
    String hideClock = SharedPrefix.get() + "preferences.hideClock";
    if (!Settings.instance().store().getBoolean(hideClock, false)) {
      int time = game.getOptions().getTimeLimit() > 0 ? game.getTimeLeft() : seconds;
      status += "   " + time / 60 + ":" + String.format("%02d", time % 60);
    }
    canvas.drawMessage(status, left + textSize / 2, top + statusHeight() / 2);
    if (game.isComplete()) {
      int panelTop = top + statusHeight();
      int panelHeight = height - statusHeight();
      canvas.setFillPaint(panelPaint);
      canvas.fillRect(left, panelTop, width, panelHeight);
      statusPaint.setColor(ColorChoice.DARK);
      // The summary fills the page below the status line: in two columns in landscape.
      String[] lines = (Messages.get("game.complete") + "\n" + game.getSummary()).split("\n");
      int columns = width > height ? 2 : 1;
      int rows = (lines.length + columns - 1) / columns;
      int lineHeight = Math.min(textSize * 3 / 2, panelHeight / (rows + 1));
      fitTextSize(lines, lineHeight * 2 / 3, width / columns - textSize * 2);
      for (int i = 0; i < lines.length; i++) {
        canvas.drawMessage(lines[i], left + textSize + i / rows * width / columns,
            panelTop + (i % rows + 1) * lineHeight);
      }
    }
  }

  /** Sets the largest text size, up to the given one, at which each line fits the width. */
  private void fitTextSize(String[] lines, int size, int maxWidth) {
    statusPaint.setTextSize(size);
    for (String line : lines) {
      while (size > 1 && statusPaint.measureWidth(line) > maxWidth) {
        statusPaint.setTextSize(--size);
      }
    }
  }

  /** A gesture goes to the grid or the list, whichever it starts on. */
  @Override
  public void onTouch(MotionEvent event) {
    if (!shown || game.getModel() == null || game.isComplete()) {
      return;
    }
    if (event.getAction() == TouchAction.PRESS) {
      touched = grid.isTouchInside(event) ? grid : list.isTouchInside(event) ? list : null;
    }
    if (touched != null) {
      touched.onTouch(event);
    }
  }
}
