/*
 * Plays a short tone on the music stream at volume 60 of 100, each tone lasting 150 milliseconds.
 */
package core;

import android.media.AudioManager;
import android.media.ToneGenerator;

/**
 * Short system tones for found and revealed words.
 */
public class Sound {

  private final ToneGenerator tones = new ToneGenerator(AudioManager.STREAM_MUSIC, 60);

  public void play(int tone) {
    tones.startTone(tone, 150);
  }
}
