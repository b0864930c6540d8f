/*
 * Fits one page widget to the view's full size on every page change or resize and paints a scheme
 * background under it. It also turns Android touches into press, move and release events that
 * carry the start point, the step since the last event and a tap flag.
 */
package widgets;

import android.content.Context;
import android.view.View;
import android.view.ViewConfiguration;

import app.core.App;
import app.display.ColorChoice;
import app.display.ColorScheme;
import app.graphics.Canvas;
import app.graphics.MotionEvent;
import app.graphics.TouchAction;
import app.widget.Widget;

/**
 * The Android view that shows the current page: it lays the page out, paints it and gives it
 * the player's touches.
 */
public class Host extends View {

  private Widget page;
  private int startX;
  private int startY;
  private int lastX;
  private int lastY;

  public Host(Context context) {
    super(context);
  }

  public Widget getPage() {
    return page;
  }

  public void setPage(Widget page) {
    this.page = page;
    if (page != null) {
      page.onShow();
    }
    layoutPage();
    invalidate();
  }

  public boolean isLandscape() {
    return getWidth() > getHeight();
  }

  public void layoutPage() {
    // Before the first layout the width is 0, so the bounds wait for onSizeChanged.
    if (page != null && getWidth() > 0) {
      page.setBounds(0, 0, getWidth(), getHeight());
    }
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    layoutPage();
  }

  @Override
  protected void onDraw(android.graphics.Canvas canvas) {
    // The solid scheme fills with the light choice colour; the dark bitmap scheme and every other
    // scheme each get a fixed colour.
    canvas.drawColor(App.colorScheme == ColorScheme.COLOR_SCHEME_SOLID_BACKGROUND
        ? ColorChoice.LIGHT.argb : App.colorScheme == ColorScheme.COLOR_SCHEME_BITMAP_DARK
        ? 0xff1c2a1c : 0xff3f6b3a);
    if (page != null) {
      page.paint(new Canvas(canvas));
    }
  }

  @Override
  public boolean onTouchEvent(android.view.MotionEvent event) {
    int x = (int) event.getX();
    int y = (int) event.getY();
    TouchAction action;
    switch (event.getActionMasked()) {
      case android.view.MotionEvent.ACTION_DOWN:
        action = TouchAction.PRESS;
        // A press resets both the start point and the last point, so later moves and the tap test
        // measure from here.
        startX = lastX = x;
        startY = lastY = y;
        break;
      case android.view.MotionEvent.ACTION_MOVE:
        action = TouchAction.MOVE;
        break;
      case android.view.MotionEvent.ACTION_UP:
        action = TouchAction.RELEASE;
        break;
      default:
        // Other actions, such as cancel, are left unhandled and return false.
        return false;
    }
    int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    // A release counts as a tap when it ends within the system touch slop of the press on both
    // axes; with a slop of 8, a 5-pixel drift still taps.
    boolean tap = action == TouchAction.RELEASE
        && Math.abs(x - startX) <= slop && Math.abs(y - startY) <= slop;
    MotionEvent touch = new MotionEvent(action, x, y, startX, startY, x - lastX, y - lastY, tap);
    // These are updated only after the event is built, so its delta is the step since the previous
    // event.
    lastX = x;
    lastY = y;
    if (page != null) {
      page.onTouch(touch);
      invalidate();
    }
    return true;
  }
}
