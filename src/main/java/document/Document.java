package document;

/**
 * A set of stored preferences that a screen shows and edits.
 */
public abstract class Document {

  /** The app's store, as the documents reach it. */
  protected final Storage Storage = Settings.instance().store();

  /** Stores the defaults; run once, on the first start. */
  public abstract void savePreferences();

  /** Makes sure that defaults are stored and applies the stored values; run at each start. */
  public abstract void ensureDefaultPreferences();
}
