/*
 * Defines three fixed recursion scopes, each with a persisted key and a display label, and reads
 * or writes a scope as its key string in settings.
 */
package talvatra;

/**
 * Scope for retrieving the recursion value.
 *
 */

public final class RecursionScope implements Displayable {
  public static final RecursionScope ROOT = new RecursionScope("root", "Always root directory");
  public static final RecursionScope SELECTED_RECURSIVE = new RecursionScope("selected-recursive", "Selected directory recursively");
  public static final RecursionScope SELECTED_VIEW = new RecursionScope("selected-view", "Selected directory (recursively if set for view)");

  private final String key;
  private final String description;

  /**
   * A null value writes a null string instead of a key.
   */
  public static void save(SettingsWriter w, String key, RecursionScope value) {
    w.writeString(key, value != null ? value.key : null);
  }

  /**
   * Matching is by key, and the private constructor keeps these three as the only instances, so
   * callers can compare the result with ==. For example, a stored "selected-view" gives
   * SELECTED_VIEW and no stored value gives defaultValue. Any other string throws
   * ConsistencyException.
   */
  public static RecursionScope load(Reader r, String key, RecursionScope defaultValue) {
    String valueRaw = r.readString(key, (String)null);
    if (valueRaw == null) {
      return defaultValue;
    } else {
      if (ROOT.key.equals(valueRaw)) {
        return ROOT;
      } else if (SELECTED_RECURSIVE.key.equals(valueRaw)) {
        return SELECTED_RECURSIVE;
      } else if (SELECTED_VIEW.key.equals(valueRaw)) {
        return SELECTED_VIEW;
      } else {
        throw new ConsistencyException(valueRaw);
      }
    }
  }

  private RecursionScope(String key, String description) {
    this.key = key;
    this.description = description;
  }

  @Override
  public String toString() {
    return key;
  }

  public String getLabel() {
    return description;
  }

}
