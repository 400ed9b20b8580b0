/*
 * A result handler that can also be asked to redraw its view.
 */
package talvatra;

public interface RefreshableView extends ResultHandler2 {
  void refreshView();
}
