package graphics;

import android.os.Handler;

/**
 * A scheduled ticker, which cancel stops.
 */
public class TimerHandle {

  private final Handler handler;
  public Runnable task;

  public TimerHandle(Handler handler) {
    this.handler = handler;
  }

  public void cancel() {
    handler.removeCallbacks(task);
  }
}
