/*
 * One shared Random, built once, gives a fresh long seed on each call.
 */
package util;

import java.util.Random;

/**
 * Seeds for new games.
 */
public final class Seeds {

  private static final Random random = new Random();

  private Seeds() {
  }

  public static long next() {
    return random.nextLong();
  }
}
