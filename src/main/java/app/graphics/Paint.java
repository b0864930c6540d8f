package app.graphics;

import android.graphics.Typeface;

/**
 * Colour, stroke and font settings for drawing, over an Android paint.
 */
public class Paint {

  final android.graphics.Paint paint = new android.graphics.Paint(
      android.graphics.Paint.ANTI_ALIAS_FLAG);
  Alignment verticalAlign = Alignment.LEFT;
  private String fontFamily;
  private FontWeight fontWeight = FontWeight.NORMAL;
  private boolean bold;
  private boolean fixed;

  public void setStyle(PaintStyle style) {
    paint.setStyle(style == PaintStyle.FILL ? android.graphics.Paint.Style.FILL
        : android.graphics.Paint.Style.STROKE);
  }

  public void setHorizontalAlign(Alignment align) {
    paint.setTextAlign(align == Alignment.LEFT ? android.graphics.Paint.Align.LEFT
        : align == Alignment.CENTER ? android.graphics.Paint.Align.CENTER
        : android.graphics.Paint.Align.RIGHT);
  }

  /** CENTER puts a message's middle, not its baseline, on the given y. */
  public void setVerticalAlign(Alignment align) {
    verticalAlign = align;
  }

  public void setTextSize(int size) {
    paint.setTextSize(size);
  }

  public int measureWidth(String text) {
    return (int) Math.ceil(paint.measureText(text));
  }

  public void setColor(ArgbColor color) {
    paint.setColor(color.argb);
  }

  public void setStrokeWidth(int width) {
    paint.setStrokeWidth(width);
  }

  public void setFontFamily(String family) {
    fontFamily = family;
    updateTypeface();
  }

  public void setFontWeight(FontWeight weight) {
    fontWeight = weight;
    updateTypeface();
  }

  public void setBold(boolean bold) {
    this.bold = bold;
    updateTypeface();
  }

  /** A fixed font draws every letter in the same width. */
  public void setFixed(boolean fixed) {
    this.fixed = fixed;
    updateTypeface();
  }

  private void updateTypeface() {
    int style = bold || fontWeight == FontWeight.BOLD ? Typeface.BOLD : Typeface.NORMAL;
    paint.setTypeface(Typeface.create(fixed ? "monospace" : fontFamily, style));
  }
}
