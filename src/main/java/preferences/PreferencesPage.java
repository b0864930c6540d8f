/*
 * Draws one preference screen of the settings at a time and changes stored values on taps. paint
 * lays out, from the top, a header line with the icons and page number, the game description, the
 * section lines above the rows, the preference rows in layout columns, and the section lines
 * below. rowsTop repeats the first part of that sum so that onTouch can map a tap to a row. Values
 * are read and written through the app's one Storage, and each tap asks the controller for a
 * redraw. paint uses the images, icons and sections that the setters give.
 */
package preferences;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.control.AppController;
import app.display.ColorChoice;
import app.display.GraphicsFactory;
import app.graphics.Alignment;
import app.graphics.Canvas;
import app.graphics.MotionEvent;
import app.graphics.Paint;
import app.graphics.PaintStyle;
import app.model.WordPlacement;
import app.widget.Widget;
import app.wordsearch.WordSearchSettings;

import core.TextUtils;

import document.Settings;
import document.Storage;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import messages.Messages;

import prefs.ChoiceAdapter;
import prefs.Preference;
import prefs.PreferenceScreen;

/**
 * The settings page: one preference screen at a time over a background picture, with a header
 * that names the screen and its number, the game that the settings make, and a row for each
 * preference with its stored value. Tapping a row moves it to its next value; tapping the header
 * shows the next screen.
 */
public class PreferencesPage extends Widget {

  private final WordSearchSettings settings;
  private final Bitmap portraitImage;
  private Bitmap landscapeImage;
  private Bitmap sadieIcon;
  private Bitmap samIcon;
  /**
   * Added to screenIndex for the shown number: with startPage 3 and 4 screens, the header reads
   * 3/6 through 6/6.
   */
  private int startPage;
  /**
   * A scale of 1 makes an icon a full line tall.
   */
  private double scale = 1;
  private int layout = 1;
  private final ArrayList<WordPlacement> sections = new ArrayList<>();
  /**
   * Index of the shown screen; onShow resets it to 0 and a header tap moves it on, wrapping after
   * the last.
   */
  private int screenIndex;
  private final Paint textPaint = GraphicsFactory.instance.createPaint();
  private final Paint fillPaint = GraphicsFactory.instance.createPaint();

  public PreferencesPage(WordSearchSettings settings, String image) {
    super(null);
    this.settings = settings;
    portraitImage = load(image);
    textPaint.setStyle(PaintStyle.FILL);
    textPaint.setVerticalAlign(Alignment.CENTER);
    fillPaint.setStyle(PaintStyle.FILL);
    fillPaint.setColor(ColorChoice.PANEL_BACKGROUND);
  }

  /**
   * Paths are taken from the classpath root, and an IOException becomes an IllegalStateException
   * naming the path.
   */
  private static Bitmap load(String path) {
    try (InputStream in = PreferencesPage.class.getResourceAsStream("/" + path)) {
      return BitmapFactory.decodeStream(in);
    }
    catch (IOException e) {
      throw new IllegalStateException("image not readable: " + path, e);
    }
  }

  public void setLandscapeImage(String path) {
    landscapeImage = load(path);
  }

  /** The number shown for the first screen. */
  public void setStartPage(int number) {
    startPage = number;
  }

  public void setSadieIcon(String path) {
    sadieIcon = load(path);
  }

  public void setSamIcon(String path) {
    samIcon = load(path);
  }

  /** The icons' size, as a part of the header's height. */
  public void setScale(double scale) {
    this.scale = scale;
  }

  /** A section is shown on the screen whose preference at its row has its key, above the rows
   * when reversed and below them otherwise. */
  public void addSection(WordPlacement section) {
    sections.add(section);
  }

  /** How many columns the rows are laid out in. */
  public void setLayout(int columns) {
    layout = columns;
  }

  private PreferenceScreen screen() {
    return settings.getPreferences().screens.get(screenIndex);
  }

  private int lineHeight() {
    // Every header line, text line and preference row is one line tall, and text is drawn at half
    // that height.
    return GraphicsFactory.instance.styleSheet().scale(24);
  }

  private List<String> description() {
    return List.of(settings.describeGame().split("\n"));
  }

  private List<String> sectionLines(boolean reversed) {
    ArrayList<String> lines = new ArrayList<>();
    List<Preference> preferences = screen().preferences;
    for (WordPlacement section : sections) {
      // A section shows when its reversed flag matches, its row exists on this screen and that
      // row's key ends with its word. Each id in its path then becomes one line, looked up by its
      // number as text.
      if (section.isReversed() == reversed && section.getRow() < preferences.size()
          && preferences.get(section.getRow()).key.endsWith(section.getWord())) {
        for (int id : section.getPath()) {
          lines.add(Messages.get(Integer.toString(id)));
        }
      }
    }
    return lines;
  }

  /** Where the preference rows begin. */
  private int rowsTop() {
    // Must equal where paint starts the rows: with a 24-pixel line, 2 description lines and 1
    // section line above, rows begin at top + 96. Any change to paint's lines above the rows needs
    // the same change here, or taps land on the wrong row.
    return top + lineHeight() * (1 + description().size() + sectionLines(true).size());
  }

  @Override
  public void onShow() {
    screenIndex = 0;
  }

  @Override
  public void paint(Canvas canvas) {
    int line = lineHeight();
    canvas.drawImage(width > height && landscapeImage != null ? landscapeImage : portraitImage,
        left, top, width, height);
    canvas.setFillPaint(fillPaint);
    canvas.setTextPaint(textPaint);
    // The panel colour fills the whole page over the picture before any text is drawn.
    canvas.fillRect(left, top, width, height);
    textPaint.setColor(ColorChoice.DARK);
    textPaint.setTextSize(line / 2);
    // The icon is centred in the header line: a 24-pixel line at scale 0.75 gives an 18-pixel icon
    // placed 3 pixels down.
    int icon = (int) (line * scale);
    canvas.drawImage(sadieIcon, left + 4, top + (line - icon) / 2, icon, icon);
    canvas.drawImage(samIcon, left + width - 4 - icon, top + (line - icon) / 2, icon, icon);
    textPaint.setHorizontalAlign(Alignment.CENTER);
    int count = settings.getPreferences().screens.size();
    // The number counts from startPage: screen index 1 of 3 with startPage 1 reads 2/3.
    canvas.drawMessage(Messages.get(screen().title) + "  " + (startPage + screenIndex) + "/"
        + (startPage + count - 1), left + width / 2, top + line / 2);
    textPaint.setHorizontalAlign(Alignment.LEFT);
    // Text is centred vertically, so y is the middle of the second line.
    int y = top + line + line / 2;
    ArrayList<String> above = new ArrayList<>(description());
    above.addAll(sectionLines(true));
    for (String text : above) {
      canvas.drawMessage(text, left + line / 2, y);
      y += line;
    }
    Storage store = Settings.instance().store();
    List<Preference> preferences = screen().preferences;
    // Rows fill across first: with layout 2, row 3 sits in column 1 of the second line.
    int columnWidth = width / layout;
    for (int i = 0; i < preferences.size(); i++) {
      Preference preference = preferences.get(i);
      canvas.drawMessage(TextUtils.capitalize(Messages.get(preference.label)) + ": "
          + preference.adapter.describe(store, preference.key),
          left + (i % layout) * columnWidth + line / 2, y + (i / layout) * line);
    }
    // Rounds the line count up: 5 rows in 2 columns take 3 lines.
    y += ((preferences.size() + layout - 1) / layout) * line;
    for (String text : sectionLines(false)) {
      canvas.drawMessage(text, left + line / 2, y);
      y += line;
    }
  }

  @Override
  public void onTouch(MotionEvent event) {
    if (!event.isTap()) {
      return;
    }
    int rowsTop = rowsTop();
    // A tap on the header shows the next screen and returns to the first after the last; taps
    // between the header and the rows change nothing.
    if (event.getY() < top + lineHeight()) {
      screenIndex = (screenIndex + 1) % settings.getPreferences().screens.size();
    }
    else if (event.getY() >= rowsTop) {
      int index = (event.getY() - rowsTop) / lineHeight() * layout
          + (event.getX() - left) * layout / width;
      if (index < screen().preferences.size()) {
        change(screen().preferences.get(index));
      }
    }
    // Redraws after every tap, whether or not anything changed.
    AppController.instance.requestRedraw(this);
  }

  private void change(Preference preference) {
    Storage store = Settings.instance().store();
    if (preference.key.endsWith("preferences.maxWordsToSearch")) {
      // The word count is stored from the settings' own search limits, which its choices mirror.
      int index = ((ChoiceAdapter) preference.adapter).indexOf(store, preference.key);
      // The choices wrap around: from index 3 of 4 the next index is 0.
      settings.setMaxWordsToSearchIndex((index + 1) % ((ChoiceAdapter) preference.adapter).size());
    }
    else {
      // Other preferences let their adapter store the next value.
      preference.adapter.next(store, preference.key);
    }
  }
}
