package app.graphics;

public enum FontWeight {
  NORMAL, BOLD
}
