package app.graphics;

public enum TouchAction {
  PRESS, MOVE, RELEASE
}
