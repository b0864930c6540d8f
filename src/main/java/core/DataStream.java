package core;

/**
 * Numbers and strings written one after another as text, and read back in the same order.
 * A string is written as its length and its characters; null as length -1.
 */
public class DataStream {

  private final StringBuilder text;
  private int position;

  public DataStream() {
    text = new StringBuilder();
  }

  public DataStream(String saved) {
    text = new StringBuilder(saved);
  }

  public void writeInt(int value) {
    text.append(value).append(';');
  }

  public void writeString(String value) {
    writeInt(value == null ? -1 : value.length());
    if (value != null) {
      text.append(value);
    }
  }

  public int readInt() {
    int end = text.indexOf(";", position);
    int value = Integer.parseInt(text.substring(position, end));
    position = end + 1;
    return value;
  }

  public String readString() {
    int length = readInt();
    if (length < 0) {
      return null;
    }
    position += length;
    return text.substring(position - length, position);
  }

  @Override
  public String toString() {
    return text.toString();
  }
}
