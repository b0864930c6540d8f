/*
 * Runs a step-by-step tutorial on top of a live word search game. The constructor fixes the step
 * numbers and init chooses two demonstration words. At frame 0 of each step, runStep either
 * animates a drag across the first word's cells, moves the cursor to the second word in the word
 * list, or sets the step's text and rebuilds the game with advanceTo. Stepping back and forward
 * also go through advanceTo, so the game state depends only on the target step and not on the path
 * taken to reach it.
 */
package app.view;

import app.wordsearch.WordSearchGame;

import graphics.Canvas;

import puzzle.Word;

import keys.PreferenceKeys;

import widgets.Tutorial;

import platform.GraphicsFactory;
import platform.Strings;

import java.util.ArrayList;

import messages.Messages;

import ui.StyleSheet;

import geometry.Point;

import controller.HostView;

import core.Animations;
import core.App;
import core.Text;

import data.Provider;

/**
 * The tutorial for the word search puzzle.
 */
public class WordSearchTutorial extends Tutorial {

    /**
     * Chosen once in init. The first word is shown being dragged on the grid, and the last one is
     * picked from the word list. advanceTo clears and re-reveals both.
     */
    Word firstWord;
    Word lastWord;
    int introStep;
    int gridStep;
    int findStep;
    int revealStep;
    WordSearchGame wordModel;
    GameScreen screen;
    SearchGridView helper;

    public WordSearchTutorial(HostView host) {
        super("WordSearchTutorial", host);
        screen = (GameScreen) host;
        helper = screen.getGrid();
        // Steps run consecutively from 0: intro 1, grid 2, find 3, reveal 4, tip 5, summary 6,
        // last 7. The later ones are offsets from gridStep, so adding a step means shifting these
        // offsets together.
        firstStep = 0;
        introStep = firstStep + 1;
        gridStep = introStep + 1;
        findStep = gridStep + 1;
        revealStep = gridStep + 2;
        tipStep = gridStep + 3;
        summaryStep = gridStep + 4;
        lastStep = gridStep + 5;
    }

    /**
     * Returns lastWord when no other remaining word exists (with shortOnly, none clear of the far
     * edge), so it can return null or the same word again.
     */
    private Word findNextWord(Word lastWord, boolean shortOnly) {
        // Stays null only when every remaining word is skipped, and the method then falls back to
        // returning lastWord.
        Word bestMatch = null;
        ArrayList words = wordModel.getRemainingWords();
        // Find the average row for the board.
        int avg = wordModel.getBoardSize() / 2;
        // Choose the best candidate among the remaining words.
        for (int i = 0; i < words.size(); ++i) {
            Word word = (Word) words.get(i);
            // The word shouldn't already be the last word.
            if (word == lastWord) continue;
            // With shortOnly, a word counts only if it has a position in the word list and that
            // position lies more than 20 units inside the far edge: the right edge in a wide
            // layout, otherwise the bottom edge.
            if (shortOnly) {
                Point center = screen.getWordList().getWordCenter(word);
                if (center == null) continue;
                // The word's label must lie clear of the far edge of the view.
                if (isWide() ? center.getX() > viewWidth - 20 : center.getY() > viewHeight - 20)
                    continue;
            }
            // The first candidate left is taken; only later ones are compared.
            if (bestMatch != null) {
                // Extract the "depth" of the word.
                int firstEnd = bestMatch.row;
                // A word lies in the upper half only if both its start row and its last cell's row
                // are at most avg. For example, on a board of size 10 avg is 5, so a word running
                // from row 2 to row 4 is upper and one from row 4 to row 7 is not.
                int lastEnd = bestMatch.cells[bestMatch.cells.length - 1].row;
                int current = word.row;
                int currentEnd = word.cells[word.cells.length - 1].row;
                // Compute whether the word is in the lower or upper half.
                boolean bestInUpperHalf = firstEnd <= avg && lastEnd <= avg;
                boolean wordInUpperHalf = current <= avg && currentEnd <= avg;
                // Prefer words lying in the upper half of the board.
                if (bestInUpperHalf && !wordInUpperHalf)
                    continue;
                else if (bestInUpperHalf || wordInUpperHalf) {
                    // Reached when both words are in the upper half or only the new one is; in
                    // either case the new word replaces the best match only if it has strictly
                    // more cells.
                    if (word.cells.length <= bestMatch.cells.length) continue;
                } else {
                    // Both words are in the lower half, so the one starting on the smaller row
                    // wins; on a tie the earlier candidate is kept.
                    if (word.row >= bestMatch.row) continue;
                }
            }
            bestMatch = word;
        }
        if (bestMatch == null) return lastWord;
        return bestMatch;
    }

    // Reset the puzzle to the state shown at the given step.
    private void advanceTo(int step) {
        // Every call rebuilds from a fresh state: selection and current word cleared, the found
        // list emptied, and the remaining list refilled with all of the puzzle's words.
        setHelperVisible(false);
        wordModel.setFirstSquare(null);
        wordModel.setSecondSquare(null);
        wordModel.setCurrentWord(null);
        wordModel.getFoundWords().clear();
        wordModel.getRemainingWords().clear();
        wordModel.getRemainingWords().addAll(wordModel.getPuzzle().getWords());
        // The game stays paused while it is being rebuilt and resumes just before the refresh.
        wordModel.setPaused(true);
        // Clear the state of both tutorial words.
        if (firstWord != null) {
            firstWord.found = false;
            firstWord.hinted = false;
        }

        if (lastWord != null) {
            lastWord.found = false;
            lastWord.hinted = false;
        }

        // Reveal the words the earlier steps have already shown.
        if (step > gridStep) {
            // Steps after gridStep show firstWord as already found, and steps after revealStep
            // also show lastWord.
            firstWord.found = false;
            wordModel.setCurrentWord(firstWord);
            wordModel.revealCurrentWord();
        }
        if (step > revealStep) {
            lastWord.found = false;
            wordModel.setCurrentWord(lastWord);
            wordModel.revealCurrentWord();
        }

        // Set to the number of puzzle words no longer in the remaining list after the reveals.
        wordModel.setMistakes(wordModel.getPuzzle().getWords().size() - wordModel.getRemainingWords().size());
        wordModel.setPaused(false);
        ((GameScreen) host).refreshGame();
    }

    @Override
    public void runStep() {
        // Setup happens only on the first frame of a step. The grid and reveal steps set no text
        // and do not call advanceTo.
        if (frame == 0) {
            if (currentStep == gridStep) {
                Point start = helper.getCellCenter(firstWord.cells[0]);
                Point end = helper.getCellCenter(firstWord.cells[firstWord.cells.length - 1]);
                // The cursor starts at the host's center and moves to the first word's first cell.
                Point offset = new Point(host.getWidth() / 2, host.getHeight() / 2);
                moveCursor(offset, start, true);
                Animations.Animation animation = new Animations.PathAnimation(timeOffset, start, end, false);
                animations.add(animation);
                // Starts at the same offset and lasts as long as the path animation, so the grid
                // selection grows while the cursor travels; timeOffset then moves past both.
                MoveAnimation move = new MoveAnimation(timeOffset, animation.getDuration(), start, end);
                timeOffset += animation.getDuration();
                animations.add(move);
            } else if (currentStep == revealStep) {
                // Move the cursor to the word in the list and select it.
                Point target = screen.getWordList().getWordCenter(lastWord);
                Point start = new Point(host.getWidth() / 2, host.getHeight() / 2);
                StyleSheet style = host.getRoot().getStyles()[0];
                moveCursor(start, target, true);
                // The word becomes the game's current word only when the cursor animation
                // finishes, and the game is refreshed then.
                animateTo(target, Animations.EASE, false, new Animations.FinishListener() {
                    @Override
                    public void onFinish() {
                        wordModel.setCurrentWord(lastWord);
                        screen.refreshGame();
                    }
                });
                highlight(target, style);
            } else if (currentStep <= getLastStep()) {
                setText(stepText(currentStep));
                advanceTo(currentStep);
                // Only the intro and find steps are marked ready here.
                stepReady = currentStep == introStep || currentStep == findStep;
            }
        }
        super.runStep();
    }

    @Override
    public void onStepBack(int offset) {
        super.onStepBack(offset);
        // Stepping back rebuilds the state for the given offset itself, while stepping forward
        // rebuilds it for offset + 1.
        advanceTo(offset);
    }

    @Override
    public void onStepForward(int offset) {
        super.onStepForward(offset);
        advanceTo(offset + 1);
    }

    @Override
    public void init() {
        // Assigned before super.init() so that getProvider, which returns this field, is non-null
        // from then on.
        wordModel = (WordSearchGame) screen.getGame();
        super.init();
        firstWord = findNextWord(null, false);
        // Excludes firstWord and, through shortOnly, only accepts a word whose list entry lies
        // clear of the view's far edge.
        lastWord = findNextWord(firstWord, true);
    }

    @Override
    public void setActive(boolean enter) {
        super.setActive(enter);
    }

    public class MoveAnimation extends Animations.Animation {
        public MoveAnimation(int startOffset, int duration, Point start, Point stop) {
            super(startOffset, duration, start, stop);
        }

        @Override
        public void onFinish() {
        }

        @Override
        public void drawFrame(Canvas canvas) {
            Point start = from;
            Point stop = to;
            // The end point moves from start toward stop by (frame - startFrame) * speed, so the
            // selected rectangle grows frame by frame.
            Point point = start.lerp(stop, (WordSearchTutorial.this.frame - startFrame) * speed);
            WordSearchTutorial.this.helper.selectInRect(start.getX(), start.getY(), point.getX(), point.getY());
            // The selection is kept open so that each frame updates it instead of completing it.
            WordSearchTutorial.this.helper.setSelectionDone(false);
        }
    }

    @Override
    public int getTopOffset() {
        // The margin is 45 on a tablet and 30 otherwise, converted with dp and subtracted, along
        // with the bottom margin, from the helper grid's bottom edge.
        int margin = GraphicsFactory.INSTANCE.getResources().isTablet() ? 45 : 30;
        return helper.getTop() + helper.getHeight() - getBottomMargin() - GraphicsFactory.INSTANCE.getResources().dp(margin);
    }

    // The game model this tutorial works on.
    @Override
    public Provider getProvider() {
        return wordModel;
    }

    public String stepText(int index) {
        String stepText;
        if (index == firstStep) {
            // The welcome text is formatted with the word count derived from the current progress
            // count.
            int wordCount = App.wordCount(App.progress().count);
            stepText = Text.format(Messages.Ids.WELCOME, wordCount, true);
        } else if (index == introStep)
            // Description of the puzzle.
            stepText = GraphicsFactory.INSTANCE.getString(Messages.Ids.STEP_ONE) + ". " + GraphicsFactory.INSTANCE.getString(Messages.Ids.STEP_TWO);
        else if (index == findStep)
            // Explain how to find words.
            stepText = Text.formatName(Messages.Ids.FIND_HINT, PreferenceKeys.PLAYER_NAME, true);
        else if (index == tipStep)
            stepText = GraphicsFactory.INSTANCE.getString(Strings.TIP);
        else if (index == summaryStep)
            stepText = getSummaryText();
        else
            stepText = "Section " + index + " Text";
        // Any index without its own text, such as lastStep, falls back to the generic "Section N
        // Text" label.
        return stepText;
    }
}
