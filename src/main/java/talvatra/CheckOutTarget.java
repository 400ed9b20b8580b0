/*
 * Fixed set of the three target-directory choices on the local directory page, each with a
 * settings key and a display label. The constructor is private, so these three constants are the
 * only instances and can be compared with ==. save and load store a choice as its key string.
 */
package talvatra;

public final class CheckOutTarget implements Displayable {
  public static final CheckOutTarget DIRECT = new CheckOutTarget("direct", "Directly into the above directory");
  public static final CheckOutTarget SUBDIRECTORY = new CheckOutTarget("subdirectory", FormLabel.withColon("Into subdirectory"));
  public static final CheckOutTarget REPOSITORY_RELATIVE = new CheckOutTarget("repository-relative", "Relative to repository root");

  /**
   * The key is what gets persisted; the label is only used for display.
   */
  private final String key;
  private final String label;

  private CheckOutTarget(String key, String label) {
    this.key = key;
    this.label = label;
  }

  public String getLabel() {
    return label;
  }

  public static void save(SettingsWriter writer, String key, CheckOutTarget target) {
    writer.putString(key, target != null ? target.key : null);
  }

  /**
   * A missing value falls back to the default target's key. A null result from the reader returns
   * null, and an unknown key throws ReadException with that key.
   */
  public static CheckOutTarget load(Reader reader, String key, CheckOutTarget target) throws ReadException {
    String value = reader.getString(key, target != null ? target.key : null);
    if (value == null) {
      return null;
    }
    if (DIRECT.key.equals(value)) {
      return DIRECT;
    } else if (SUBDIRECTORY.key.equals(value)) {
      return SUBDIRECTORY;
    } else if (REPOSITORY_RELATIVE.key.equals(value)) {
      return REPOSITORY_RELATIVE;
    } else {
      throw new ReadException(value);
    }
  }
}
