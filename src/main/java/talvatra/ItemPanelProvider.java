/*
 * Optional options page, null when absent, plus saving and restoring its PanelState values.
 */
package talvatra;

public interface ItemPanelProvider {
  ItemView getPanel();

  void saveState(PanelState panelState);

  void restoreState(PanelState panelState);
}
