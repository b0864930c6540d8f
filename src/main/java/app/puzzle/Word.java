package app.puzzle;

import android.media.ToneGenerator;

import core.Sound;

import game.GameKind;

import java.util.Locale;

/**
 * A word hidden in the grid, with the cells it lies on and how it is shown.
 */
public class Word implements Comparable<Word> {

  public boolean found;
  public boolean revealed;
  public Cell[] cells;
  /** Drawn width in the word list. */
  public int width;
  /** Length in cells and angle on the grid, 0 until the grid view works them out. */
  public float length;
  public double angle;
  private final String text;

  public Word(String text, Cell[] cells) {
    this.text = text;
    this.cells = cells;
  }

  public String getText(boolean upperCase) {
    return upperCase ? text.toUpperCase(Locale.ROOT) : text;
  }

  public void playFound(Sound sound, GameKind kind, boolean withSound) {
    if (withSound) {
      sound.play(ToneGenerator.TONE_PROP_ACK);
    }
  }

  public void playReveal(Sound sound, boolean withSound) {
    if (withSound) {
      sound.play(ToneGenerator.TONE_PROP_PROMPT);
    }
  }

  @Override
  public int compareTo(Word other) {
    return text.compareTo(other.text);
  }
}
