/*
 * Both methods append to the caller's builder: appendNumber turns the value into decimal text and
 * hands it to appendText, which writes the label, a colon and the text, then a newline if asked.
 */
package util;

import messages.Messages;

/**
 * Appends "label: value" lines, the label looked up in the strings table.
 */
public final class TextBuilder {

  private TextBuilder() {
  }

  public static void appendNumber(StringBuilder sb, String key, int value, boolean newLine) {
    appendText(sb, key, Integer.toString(value), newLine);
  }

  public static void appendText(StringBuilder sb, String key, String text, boolean newLine) {
    sb.append(Messages.get(key)).append(": ").append(text);
    if (newLine) {
      sb.append('\n');
    }
  }
}
