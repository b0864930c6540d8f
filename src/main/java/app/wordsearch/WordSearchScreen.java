/*
 * Runs one word-search game over a Board, sorting its words into found and remaining lists. A
 * board is generated at construction for a new game, or is supplied later through setBoard. Pixel
 * positions become grid cells through either a drag or two taps. trySelectWord then checks the
 * straight line between the two cells against the board's words. markFound updates progress and
 * score and starts a highlight that HintTimer advances every tick. The timer fields are shared
 * with that ticker under the screen's own lock.
 */
package app.wordsearch;

import styles.BoardStyle;
import styles.StyleProvider;

import game.Board;
import game.BoardHelper;
import app.puzzle.Cell;
import game.CellHit;
import game.GameKind;
import game.GameModel;
import app.puzzle.Word;

import levels.DifficultyNames;

import screens.ScreenKeys;

import core.AudioManager;

import app.display.GraphicsFactory;
import graphics.Text;
import graphics.Ticker;
import graphics.TimerHandle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import ui.UiKeys;

import app.control.AppController;

import app.core.App;

import util.Details;
import util.MathUtil;
import util.Refresher;
import util.TextBuilder;

public class WordSearchScreen extends GameModel {
   /**
    * Indexed by level in getCellSize, so level must stay at most 9. For example, level 2 gives 20,
    * or 10 when not compact.
    */
   private static final int[] LEVEL_SIZES = new int[]{10, 14, 20, 30, 40, 60, 80, 100, 120, 140};
   /**
    * One ticker instance is reused for every highlight schedule.
    */
   private HintTimer ticker = new HintTimer();
   private Word currentWord;
   /**
    * firstSquare and secondSquare are the pending selection endpoints; null means that end is not
    * chosen yet.
    */
   private Cell firstSquare = null;
   private Cell secondSquare = null;
   /**
    * Highlight progress, reset to 0 per found word and raised by 4 each tick up to 100.
    */
   private int timerValue;
   private ArrayList<Cell> selectedCells = null;
   private ArrayList<Word> foundWords = new ArrayList<>();
   private ArrayList<Word> remainingWords = new ArrayList<>();
   private WordSearchSettings wordSearchSettings;
   private WordSearchOptions wordSearchOptions;
   private Refresher listener;
   private TimerHandle timerHandle;
   private Word timedWord;
   private boolean isPaused;
   /**
    * Passed to findWord on each selection; updateOptions refreshes it without rebuilding the
    * board.
    */
   private boolean reverseAllowed;

   public WordSearchScreen(WordSearchSettings wordSearchSettings, WordSearchOptions wordSearchOptions,
         Refresher listener) {
      super(wordSearchSettings, wordSearchOptions, null);
      this.wordSearchSettings = wordSearchSettings;
      this.wordSearchOptions = wordSearchOptions;
      this.listener = listener;
      this.reverseAllowed = wordSearchSettings.isReverseSelectionAllowed();
      // Without a new game and a non-zero word count, no board is built here, and one must arrive
      // through setBoard.
      if(wordSearchOptions.isNewGame() && wordSearchSettings.getWordCount() != 0) {
         this.initBoard(wordSearchSettings);
      }

   }

   @Override
   public void fillDetails(Details details) {
      super.fillDetails(details);
      int level = this.wordSearchOptions.getLevel();
      // Levels are 1-based while the name table is 0-based, so level 1 reads name index 0.
      String diffText = DifficultyNames.instance.name(level - 1);
      details.add(Text.LEVEL, diffText, level);
   }

   @Override
   protected StringBuilder appendInfo(int pad) {
      StringBuilder sb = super.appendInfo(pad);
      TextBuilder.appendNumber(sb, UiKeys.WordSearchKeys.GRID_WIDTH, this.wordSearchOptions.getGridWidth(), true);
      TextBuilder.appendNumber(sb, UiKeys.WordSearchKeys.GRID_HEIGHT, this.wordSearchOptions.getGridHeight(), true);
      TextBuilder.appendNumber(sb, UiKeys.WordSearchKeys.DIFFICULTY, this.wordSearchOptions.getDifficulty(), true);
      int level = this.wordSearchOptions.getLevel();
      String diffText = DifficultyNames.instance.name(level - 1);
      TextBuilder.appendText(sb, ScreenKeys.LEVEL, diffText, true);
      TextBuilder.appendNumber(sb, UiKeys.WordSearchKeys.WORD_COUNT, this.wordSearchOptions.getWordCount(), true);
      TextBuilder.appendNumber(sb, ScreenKeys.TIME_LIMIT, this.wordSearchOptions.getTimeLimit(), true);
      TextBuilder.appendNumber(sb, ScreenKeys.HINT_LIMIT, this.wordSearchOptions.getHintLimit(), true);
      // The description line is added only on non-touch platforms.
      if(!App.getPlatform().isTouch()) {
         String description = this.wordSearchOptions.getDescription();
         if(description == null) {
            description = GraphicsFactory.instance.getString(Text.NO_DESCRIPTION);
         }

         TextBuilder.appendText(sb, ScreenKeys.GAME_DESCRIPTION, description, true);
      }

      return sb;
   }

   /**
    * The board is initialized before generate fills it with wordCount words. The same instance
    * becomes currentBoard, so both references see later changes.
    */
   private void initBoard(WordSearchSettings wordSearchSettings) {
      int wordCount = wordSearchSettings.getWordCount();
      BoardStyle theme = StyleProvider.getInstance().forName(this.wordSearchOptions.getStyleName());
      this.board = new Board(wordSearchSettings, theme, this.columns, this.rows, GameKind.WORD_SEARCH, true, false);
      this.board.initialize();
      this.board.generate(wordCount);
      this.currentBoard = this.board;
      this.splitWords();
   }

   /**
    * Each word is sorted by its own found flag. The lists are appended to, not cleared, so a
    * board's words should be split only once.
    */
   private void splitWords() {
      ArrayList<Word> words = this.board.getWords();
      Iterator<Word> it = words.iterator();

      while(it.hasNext()) {
         Word w = it.next();
         if(w.found) {
            this.foundWords.add(w);
         } else {
            this.remainingWords.add(w);
         }
      }

      this.setWordTotal(words.size());
      this.setFoundCount(this.foundWords.size());
      BoardHelper.arrange(this.board);
   }

   /**
    * Both endpoints map to cells by integer division. For example, x0 = 95 with cellWidth 30 gives
    * column 3. A point outside the grid uses nearestCell with its hit side. On success both
    * endpoints are cleared; otherwise they remain stored.
    */
   public boolean selectDragRange(double x0, double y0, double x1, double y1, int cellWidth, int cellHeight) {
      Cell cell0 = null;
      Cell cell1 = null;
      // A negative coordinate at either end rejects the whole drag.
      if(!(x0 < 0.0D) && !(y0 < 0.0D) && !(x1 < 0.0D) && !(y1 < 0.0D)) {
         int dragx = (int)(x0 / cellWidth);
         int dragy = (int)(y0 / cellHeight);
         CellHit side0 = this.board.hitTest(x0, y0, cellWidth, cellHeight);
         if(dragx >= 0 && dragx < this.columns && dragy >= 0 && dragy < this.rows) {
            cell0 = this.board.grid()[dragx].cells[dragy];
         }

         // off the grid, fall back to the nearest cell
         Cell nearest0 = this.board.nearestCell(dragx, dragy, side0);
         if(cell0 == null) {
            cell0 = nearest0;
         }

         dragx = (int)(x1 / cellWidth);
         dragy = (int)(y1 / cellHeight);
         CellHit side1 = this.board.hitTest(x1, y1, cellWidth, cellHeight);
         if(dragx >= 0 && dragx < this.columns && dragy >= 0 && dragy < this.rows) {
            cell1 = this.board.grid()[dragx].cells[dragy];
         }

         Cell nearest1 = this.board.nearestCell(dragx, dragy, side1);
         if(cell1 == null) {
            cell1 = nearest1;
         }

         // A drag that starts and ends on one cell cannot select a word.
         if(cell0 != null && cell1 != null && cell0 != cell1) {
            this.firstSquare = cell0;
            this.secondSquare = cell1;
            if(this.trySelectWord(cell0, cell1)) {
               AppController.instance.refreshHud();
               this.firstSquare = null;
               this.secondSquare = null;
               return true;
            }
         }
      }

      return false;
   }

   /**
    * This is a two-tap state machine. The first tap sets firstSquare. A second tap tries a word
    * from firstSquare to the new cell: on success the selection clears, and on failure the new
    * cell becomes the first end. Tapping the same cell again returns false with no change. If both
    * ends were already set, the tap starts a fresh selection.
    */
   public boolean selectAt(double x, double y, int cellWidth, int cellHeight) {
      Cell cell = null;
      if(!(x < 0.0D) && !(y < 0.0D)) {
         int dragx = (int)(x / cellWidth);
         int dragy = (int)(y / cellHeight);
         CellHit side = this.board.hitTest(x, y, cellWidth, cellHeight);
         if(dragx >= 0 && dragx < this.columns && dragy >= 0 && dragy < this.rows) {
            cell = this.board.grid()[dragx].cells[dragy];
         }

         // off the grid, fall back to the nearest cell
         Cell nearest = this.board.nearestCell(dragx, dragy, side);
         if(cell == null) {
            cell = nearest;
         }

         if(cell != null) {
            System.out.println("Selected Square: " + cell.column + " " + cell.row);
            if(this.firstSquare == null) {
               this.firstSquare = cell;
            } else if(this.secondSquare == null) {
               if(this.firstSquare == cell) {
                  return false;
               }

               if(this.trySelectWord(this.firstSquare, cell)) {
                  this.firstSquare = null;
               } else {
                  this.firstSquare = cell;
               }
            } else {
               this.selectedCells = null;
               this.secondSquare = null;
               this.firstSquare = cell;
            }

            AppController.instance.refreshHud();
            return true;
         }

         // A tap that resolves to no cell drops any partial selection.
         System.out.println("Selected Square: null");
         this.secondSquare = null;
         this.firstSquare = null;
         AppController.instance.refreshHud();
      }

      return false;
   }

   /**
    * Only straight lines are tried. A word that is already found is rejected, so the same word
    * cannot score twice. On a match, the word's cells become the selected cells in selection
    * order.
    */
   private boolean trySelectWord(Cell cell0, Cell cell1) {
      if(this.board.isStraightLine(cell0, cell1)) {
         this.selectedCells = this.board.cellsBetween(cell0, cell1);
         Word w = this.board.findWord(this.selectedCells, this.reverseAllowed);
         if(w != null && !w.found) {
            w.cells = this.selectedCells.toArray(new Cell[0]);
            this.markFound(w, true);
            this.setCurrentWord(w);
            w.playFound(AudioManager.getInstance().getSound(), GameKind.WORD_SEARCH, true);
            return true;
         }
      }

      return false;
   }

   /**
    * Marking a word found sorts the found list and removes the word from the remaining list. A
    * score is awarded only when addScore is true and scoring is enabled; reveals pass false. The
    * highlight is skipped while paused or when highlighting is disabled.
    */
   private void markFound(Word w, boolean addScore) {
      w.found = true;
      this.foundWords.add(w);
      Collections.sort(this.foundWords);
      this.remainingWords.remove(w);
      this.updateProgress();
      if(addScore && this.settings.scoreEnabled) {
         this.rewards.award(this.getMaxHints(), true, "EARN", null, true, this);
      }

      this.updateStatus();
      this.currentWord = w;
      if(!this.isPaused && this.wordSearchSettings.isHighlightEnabled()) {
         // Locks the same monitor as HintTimer.tick, which also writes timerValue, timedWord and
         // timerHandle. Any previous timer is cancelled first, so only one highlight runs.
         synchronized(this) {
            if(this.timerHandle != null) {
               this.timerHandle.cancel();
            }

            this.timedWord = w;
            this.timerValue = 0;
            this.timerHandle = GraphicsFactory.instance.schedule(this.ticker, 100, true);
         }
      }

   }

   @Override
   public final WordSearchOptions getOptions() {
      return this.wordSearchOptions;
   }

   public boolean hasOpenCurrentWord() {
      Word word = this.currentWord;
      return word != null && !word.found;
   }

   @Override
   public int getCellSize() {
      // A negative level is clamped to index 0. Without compact mode the size is halved, so 140
      // becomes 70.
      int index = this.level < 0?0:this.level;
      int n = LEVEL_SIZES[index];
      if(!App.compact) {
         n /= 2;
      }

      return n;
   }

   @Override
   public boolean isComplete() {
      // An empty word list counts as complete immediately.
      return this.remainingWords.size() == 0;
   }

   /**
    * Returns the number of cells revealed, or 0 when there is no current word or it is already
    * found. No score is given because markFound receives false.
    */
   @Override
   public int revealCurrentWord() {
      if(this.currentWord != null && !this.currentWord.found) {
         this.markFound(this.currentWord, false);
         this.currentWord.revealed = true;
         this.currentWord.playReveal(AudioManager.getInstance().getSound(), true);
         AppController.instance.refreshHud();
         this.listener.refresh();
         return this.currentWord.cells.length;
      } else {
         return 0;
      }
   }

   @Override
   public void setAnimated(boolean animate) {
   }

   @Override
   public final Word getCurrentWord() {
      return this.currentWord;
   }

   public void updateOptions(WordSearchSettings wordSearchSettings) {
      this.reverseAllowed = wordSearchSettings.isReverseSelectionAllowed();
   }

   @Override
   public final void setBoard(Board board) {
      this.board = board;
      this.attachBoard(board, board.getWords().size());
      // An in-progress game keeps each word's found flag. Otherwise every word starts as
      // remaining, whatever its flag says.
      if(this.wordSearchOptions.isInProgress()) {
         this.splitWords();
      } else {
         this.remainingWords.addAll(board.getWords());
      }

      board.onLoaded();
      this.listener.refresh();
   }

   @Override
   public final String getCurrentText() {
      // The text is built by mapping each cell's letter through letters.symbol, in the word's cell
      // order.
      if(this.currentWord == null) {
         return null;
      } else {
         StringBuffer sb = new StringBuffer();

         for(int i = 0; i < this.currentWord.cells.length; ++i) {
            Cell c = this.currentWord.cells[i];
            sb.append(this.letters.symbol(c.getLetter()));
         }

         return sb.toString();
      }
   }

   public final ArrayList<Word> getFoundWords() {
      return this.foundWords;
   }

   public final ArrayList<Word> getRemainingWords() {
      return this.remainingWords;
   }

   public Cell getFirstSquare() {
      return this.firstSquare;
   }

   public void setFirstSquare(Cell square) {
      this.firstSquare = square;
   }

   public Cell getSecondSquare() {
      return this.secondSquare;
   }

   public void setSecondSquare(Cell square) {
      this.secondSquare = square;
   }

   @Override
   public int getPenalty() {
      return 0;
   }

   @Override
   public int getHintLimit() {
      return this.scaledValue(10);
   }

   public final void setCurrentWord(Word currentWord) {
      this.currentWord = currentWord;
      this.listener.refresh();
   }

   @Override
   public int getMistakes() {
      return 0;
   }

   @Override
   public int getMaxHints() {
      return this.multiplier(1);
   }

   @Override
   public void revealHint(int type) {
      // The scaled cost is recorded before the highlight is shown.
      this.recordAction(this.scaledValue(10), "reveal_word");
      this.highlight(this.getCellSize(), false);
   }

   @Override
   public int getWordScore(Word word) {
      return 0;
   }

   @Override
   public int getTimeLeft() {
      return 0;
   }

   /**
    * Every unfound word becomes current and is revealed in turn. The loop walks board.getWords,
    * not remainingWords, so markFound removing entries from remainingWords does not disturb the
    * iteration. Afterwards currentWord is the last word revealed.
    */
   @Override
   public void refreshWords() {
      super.refreshWords();
      Iterator<Word> it = this.board.getWords().iterator();

      while(it.hasNext()) {
         Word current = it.next();
         if(!current.found) {
            this.currentWord = current;
            this.revealCurrentWord();
         }
      }

   }

   public final void setPaused(boolean paused) {
      this.isPaused = paused;
   }

   /**
    * At level 0 the factor depends on grid area: exactly 9 squares gives 0.3, fewer than 25 gives
    * 0.4, otherwise 0.5. For example, a 4x4 grid has 16 squares and takes 0.4. The result is
    * rounded up and capped at 102.
    */
   @Override
   public int computeScore() {
      int score;
      if(this.level == 0) {
         int squares = this.wordSearchOptions.getRows() * this.wordSearchOptions.getColumns();
         double multFact;
         if(squares == 9) {
            multFact = 0.3D;
         } else if(squares < 25) {
            multFact = 0.4D;
         } else {
            multFact = 0.5D;
         }

         double s = this.baseScore * this.ratio(1, multFact);
         score = MathUtil.atMost((int)Math.ceil(s), 102);
      } else {
         // Uses integer division. For example, baseScore 10 with getMaxHints 3 gives 30 / 2 = 15.
         score = this.baseScore * this.getMaxHints() / 2;
      }

      return score;
   }

   @Override
   public int getStreak() {
      return 0;
   }

   public Word getTimedWord() {
      return this.timedWord;
   }

   public int getTimerValue() {
      return this.timerValue;
   }

   /**
    * Each tick adds 4, so the highlight ends after 25 ticks. At 100 the tick clears timedWord and
    * cancels its own handle. The HUD refresh happens outside the lock.
    */
   private class HintTimer implements Ticker {
      @Override
      public void tick() {
         synchronized(WordSearchScreen.this) {
            WordSearchScreen.this.timerValue += 4;
            if(WordSearchScreen.this.timerValue >= 100) {
               WordSearchScreen.this.timedWord = null;
               WordSearchScreen.this.timerHandle.cancel();
            }
         }

         AppController.instance.refreshHud();
      }
   }
}
