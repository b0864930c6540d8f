package app.widget;

import app.base.Context;
import app.graphics.ArgbColor;
import app.graphics.Canvas;
import app.graphics.MotionEvent;

/**
 * A rectangle of the screen that paints itself and takes touches. Grid-like widgets keep their
 * cell size and counts, and where their board starts, in the fields below.
 */
public abstract class Widget {

  public int left;
  public int top;
  public int width;
  public int height;
  public int cellWidth;
  public int cellHeight;
  public int columnCount;
  public int rowCount;
  public int boardLeft;
  public int boardTop;
  private ArgbColor fillColor;

  /** A widget made in a context; it draws through the host, so it keeps none. */
  public Widget(Context context) {
  }

  public abstract void paint(Canvas canvas);

  /** Places the widget and gives it its new size. */
  public void setBounds(int left, int top, int width, int height) {
    this.left = left;
    this.top = top;
    onResize(width, height);
  }

  public void onResize(int width, int height) {
    this.width = width;
    this.height = height;
  }

  /** Places the widgets inside this one; a widget with none has nothing to do. */
  public void layoutChildren() {
  }

  /** A widget that takes no touches ignores them. */
  public void onTouch(MotionEvent event) {
  }

  /** Called when the widget becomes the page on show; a plain widget has nothing to update. */
  public void onShow() {
  }

  public boolean isTouchInside(MotionEvent event) {
    return event.getX() >= left && event.getX() < left + width
        && event.getY() >= top && event.getY() < top + height;
  }

  /** The colour the widget is backed with, or null for none. */
  public ArgbColor getFillColor() {
    return fillColor;
  }

  public void setFillColor(ArgbColor color) {
    fillColor = color;
  }
}
