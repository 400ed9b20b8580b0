/*
 * Callback that DefaultSelection invokes with itself after each actual selection change.
 */
package talvatra;

public interface SelectionListener2 {
  void onSelectionChanged(Selection2 selection);
}
