package app.widget;

import app.base.Context;
import app.display.GraphicsFactory;
import app.graphics.Canvas;
import app.graphics.Paint;
import app.graphics.PaintStyle;

/**
 * A widget whose content may be larger than itself, scrolled sideways when horizontal and
 * up and down when not.
 */
public abstract class Panel extends Widget {

  public int scrollX;
  public int scrollY;
  public boolean horizontal;
  public int contentWidth;
  public int contentHeight;
  private final Paint scrollbarPaint = GraphicsFactory.instance.createPaint();

  public Panel(Context context) {
    super(context);
    scrollbarPaint.setStyle(PaintStyle.FILL);
    scrollbarPaint.setColor(GraphicsFactory.instance.createColor(0x80, 0x60, 0x60, 0x60));
  }

  /** A bar along the bottom or right edge that shows which part of the content is in view. */
  public void drawScrollbar(Canvas canvas) {
    int thickness = GraphicsFactory.instance.styleSheet().scale(3);
    canvas.setFillPaint(scrollbarPaint);
    if (horizontal && contentWidth > width) {
      canvas.fillRect(left + scrollX * width / contentWidth, top + height - thickness,
          width * width / contentWidth, thickness);
    }
    else if (!horizontal && contentHeight > height) {
      canvas.fillRect(left + width - thickness, top + scrollY * height / contentHeight,
          thickness, height * height / contentHeight);
    }
  }
}
