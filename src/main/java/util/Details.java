/*
 * Each add appends one row: the key's looked-up text, a colon, the given text and then the value
 * in brackets.
 */
package util;

import java.util.ArrayList;

import messages.Messages;

/**
 * The rows of a game's details: a label and a text, with the number behind it.
 */
public class Details {

  public final ArrayList<String> rows = new ArrayList<>();

  public void add(String key, String text, int value) {
    rows.add(Messages.get(key) + ": " + text + " (" + value + ")");
  }
}
