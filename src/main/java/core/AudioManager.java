package core;

/**
 * Gives the app's sound.
 */
public class AudioManager {

  private static final AudioManager instance = new AudioManager();
  private Sound sound;

  public static AudioManager getInstance() {
    return instance;
  }

  public Sound getSound() {
    if (sound == null) {
      sound = new Sound();
    }
    return sound;
  }
}
