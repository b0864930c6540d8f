/*
 * A callback that TimerHandle runs each time its delay passes.
 */
package graphics;

public interface Ticker {

  void tick();
}
