/*
 * Loads the bundled word resource once, on the first get, into an insertion-ordered map from each
 * category to its words, then filters those words by length and difficulty when asked.
 */
package words;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The word list: for each category, its words, the most common first. Each line of the list
 * is a category name, a colon and its words.
 */
public final class WordList {

  private static WordList instance;
  private final Map<String, List<String>> categories = new LinkedHashMap<>();

  private WordList() {
    try (BufferedReader in = new BufferedReader(new InputStreamReader(
        WordList.class.getResourceAsStream("/wordsearch/words.txt"), StandardCharsets.UTF_8))) {
      for (String line; (line = in.readLine()) != null;) {
        int colon = line.indexOf(':');
        // Lines with no colon, or with the colon first, are skipped; the words are split on runs
        // of whitespace.
        if (colon > 0) {
          categories.put(line.substring(0, colon).trim(),
              List.of(line.substring(colon + 1).trim().split("\\s+")));
        }
      }
    }
    catch (IOException e) {
      throw new IllegalStateException("word list not readable", e);
    }
  }

  public static WordList get() {
    if (instance == null) {
      instance = new WordList();
    }
    return instance;
  }

  public List<String> categories() {
    // Returns a fresh list in the file's order, so callers cannot change the map.
    return new ArrayList<>(categories.keySet());
  }

  /**
   * The words of a category (null for all) whose length lies between min and max. A word
   * difficulty of d out of 10 keeps the commonest d tenths of each category, but never fewer
   * than count words.
   */
  public List<String> words(String category, int min, int max, int difficulty, int count) {
    List<String> pool = new ArrayList<>();
    for (Map.Entry<String, List<String>> entry : categories.entrySet()) {
      if (category == null || category.equals(entry.getKey())) {
        List<String> fitting = new ArrayList<>();
        for (String word : entry.getValue()) {
          if (word.length() >= min && word.length() <= max) {
            fitting.add(word);
          }
        }
        // Integer division rounds the share down, and count sets a floor: 23 fitting words at
        // difficulty 5 keep 11, but with count 15 they keep 15, never more than the 23 there are.
        int keep = Math.max(count, fitting.size() * difficulty / 10);
        pool.addAll(fitting.subList(0, Math.min(keep, fitting.size())));
      }
    }
    return pool;
  }
}
