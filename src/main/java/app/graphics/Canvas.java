package app.graphics;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * Draws shapes and text on an Android canvas with the fill, stroke and text paints set.
 */
public class Canvas {

  private final android.graphics.Canvas canvas;
  private Paint fillPaint;
  private Paint strokePaint;
  private Paint textPaint;

  public Canvas(android.graphics.Canvas canvas) {
    this.canvas = canvas;
  }

  public void setFillPaint(Paint paint) {
    fillPaint = paint;
  }

  public void setStrokePaint(Paint paint) {
    strokePaint = paint;
  }

  public void setTextPaint(Paint paint) {
    textPaint = paint;
  }

  /** A rounded rectangle filled with the fill paint. */
  public void drawRoundRect(int x, int y, int w, int h, int rx, int ry) {
    canvas.drawRoundRect(new RectF(x, y, x + w, y + h), rx, ry, fillPaint.paint);
  }

  /** A rounded rectangle filled with the fill paint and outlined with the stroke paint. */
  public void fillRoundRect(int x, int y, int w, int h, int rx, int ry) {
    drawRoundRect(x, y, w, h, rx, ry);
    strokeRoundRect(x, y, w, h, rx, ry);
  }

  /** A rounded rectangle outlined with the stroke paint. */
  public void strokeRoundRect(int x, int y, int w, int h, int rx, int ry) {
    canvas.drawRoundRect(new RectF(x, y, x + w, y + h), rx, ry, strokePaint.paint);
  }

  public void save() {
    canvas.save();
  }

  public void restore() {
    canvas.restore();
  }

  public void rotate(float degrees, float px, float py) {
    canvas.rotate(degrees, px, py);
  }

  /** Text on its baseline at y, placed on x by the text paint's horizontal alignment. */
  public void drawText(String text, int x, int y) {
    canvas.drawText(text, x, y, textPaint.paint);
  }

  public void drawRect(float x, float y, int w, int h, Paint paint) {
    canvas.drawRect(x, y, x + w, y + h, paint.paint);
  }

  /** Text placed by both of the text paint's alignments. */
  public void drawMessage(String text, int x, int y) {
    android.graphics.Paint paint = textPaint.paint;
    float baseline = y;
    if (textPaint.verticalAlign == Alignment.CENTER) {
      baseline -= (paint.ascent() + paint.descent()) / 2;
    }
    canvas.drawText(text, x, baseline, paint);
  }

  /** Fills the area with the fill paint and keeps drawing inside it until endFrame. */
  public void drawBackground(int left, int top, int w, int h) {
    canvas.save();
    canvas.clipRect(left, top, left + w, top + h);
    fillRect(left, top, w, h);
  }

  public void fillRect(int left, int top, int w, int h) {
    canvas.drawRect(left, top, left + w, top + h, fillPaint.paint);
  }

  /** Ends the area that drawBackground began. */
  public void endFrame() {
    canvas.restore();
  }

  public void drawImage(Bitmap image, int left, int top, int w, int h) {
    canvas.drawBitmap(image, null, new Rect(left, top, left + w, top + h), null);
  }
}
