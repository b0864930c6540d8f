/*
 * Posts itself to the handler when constructed, so the first tick is already scheduled once the
 * handle exists.
 */
package graphics;

import android.os.Handler;

/**
 * A ticker scheduled on a handler: it ticks after ms, and every ms after that when repeating,
 * until cancel stops it.
 */
public class TimerHandle implements Runnable {

  private final Handler handler;
  private final Ticker ticker;
  private final int ms;
  private final boolean repeat;

  public TimerHandle(Handler handler, Ticker ticker, int ms, boolean repeat) {
    this.handler = handler;
    this.ticker = ticker;
    this.ms = ms;
    this.repeat = repeat;
    handler.postDelayed(this, ms);
  }

  @Override
  public void run() {
    if (repeat) {
      // Reposting before the tick lets a tick that calls cancel remove the next run as well.
      handler.postDelayed(this, ms);
    }
    ticker.tick();
  }

  public void cancel() {
    handler.removeCallbacks(this);
  }
}
