/*
 * Finishes applySelection on the event thread. A null filtered selection returns to the options
 * panel page, or cancels when the context has no panel. Otherwise the selection seeds rootState
 * and is spread over every item page.
 */
package talvatra;

import java.util.Set;

class ApplySelectionTask implements Runnable {
  final Set selection;
  final ItemSelectionDialog dialog;

  ApplySelectionTask(ItemSelectionDialog dialog, Set selection) {
    this.dialog = dialog;
    this.selection = selection;
  }

  public void run() {
    if (this.selection == null) {
      ItemPanelProvider provider = this.dialog.model.getPanelProvider();
      if (provider.getPanel() != null) {
        this.dialog.showPageWithButtons((WizardPage) this.dialog.itemMap.get(provider.getPanel()));
      } else {
        this.dialog.cancel();
      }
      return;
    }
    this.dialog.rootState.setItems(this.selection);
    this.dialog.applyItemState(null);
  }
}
