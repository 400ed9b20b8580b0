package talvatra;

/**
 * Allows one to format objects to strings for display in a table.
 */
public abstract class ValueFormatter {

  /**
   * Formats an object for display.
   */
  public abstract String format(Object value);

  /**
   * Returning null makes DelegatingFormatter fall back to the base default style.
   */
  protected CellStyle getStyle() {
    return null;
  }

}
