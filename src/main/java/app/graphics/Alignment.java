package app.graphics;

public enum Alignment {
  LEFT, CENTER, RIGHT
}
