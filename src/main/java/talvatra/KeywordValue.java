/*
 * Three-valued choice for one keyword: Unset, Don't change or Set. The string given to each
 * constant is also its display label.
 */
package talvatra;

final class KeywordValue extends EnumBase implements Displayable {
  public static final KeywordValue UNSET = new KeywordValue("Unset");
  public static final KeywordValue DONT_CHANGE = new KeywordValue("Don't change");
  public static final KeywordValue SET = new KeywordValue("Set");

  public static KeywordValue fromBoolean(final boolean flag) {
    return flag ? SET : UNSET;
  }

  private KeywordValue(final String str) {
    super(str);
  }

  public String getLabel() {
    return toString();
  }

  /**
   * Unset gives false and Set gives true. Don't change returns the fallback, so
   * DONT_CHANGE.resolve(true) is true.
   */
  public boolean resolve(final boolean fallback) {
    if (this == UNSET) {
      return false;
    } else if (this == SET) {
      return true;
    } else {
      return fallback;
    }
  }
}
