/*
 * Provider with no options page. With it, ItemSelectionDialog starts its commit job on open, and
 * saveState only resets depth to DEFAULT.
 */
package talvatra;

final class EmptyItemPanelProvider implements ItemPanelProvider {
  public EmptyItemPanelProvider() {
  }

  public ItemView getPanel() {
    return null;
  }

  public void saveState(PanelState panelState) {
    panelState.setDepth(DepthSetting.DEFAULT);
  }

  public void restoreState(PanelState panelState) {
  }
}
