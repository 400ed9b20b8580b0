package talvatra;

/**
 * Provides the single selected value, if any.
 */
public interface Selection2 {
  /**
   * DefaultSelection returns null unless exactly one item is selected.
   */
  Object getSelectedValue();
}
