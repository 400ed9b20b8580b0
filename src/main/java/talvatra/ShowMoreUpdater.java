/*
 * Runnable that replaces the property controller's selection with the list a ShowMoreTask
 * produced.
 */
package talvatra;

import java.util.List;

class ShowMoreUpdater implements Runnable {
  final List entries;
  final ShowMoreTask task;

  ShowMoreUpdater(final ShowMoreTask task, final List entries) {
    this.task = task;
    this.entries = entries;
  }

  public void run() {
    task.action.propertyController.setSelection(entries);
  }
}
