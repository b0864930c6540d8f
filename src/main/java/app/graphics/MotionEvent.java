package app.graphics;

/**
 * One step of a touch gesture: where it is now, where it started and how far it moved since the
 * last step.
 */
public class MotionEvent {

  private final TouchAction action;
  private final int x;
  private final int y;
  private final int startX;
  private final int startY;
  private final int deltaX;
  private final int deltaY;
  private final boolean tap;

  public MotionEvent(TouchAction action, int x, int y, int startX, int startY, int deltaX,
      int deltaY, boolean tap) {
    this.action = action;
    this.x = x;
    this.y = y;
    this.startX = startX;
    this.startY = startY;
    this.deltaX = deltaX;
    this.deltaY = deltaY;
    this.tap = tap;
  }

  public TouchAction getAction() {
    return action;
  }

  public int getX() {
    return x;
  }

  public int getY() {
    return y;
  }

  public int getStartX() {
    return startX;
  }

  public int getStartY() {
    return startY;
  }

  public int getDeltaX() {
    return deltaX;
  }

  public int getDeltaY() {
    return deltaY;
  }

  /** A release that stayed near where the gesture started. */
  public boolean isTap() {
    return tap;
  }

  public boolean isDrag() {
    return action == TouchAction.MOVE;
  }
}
