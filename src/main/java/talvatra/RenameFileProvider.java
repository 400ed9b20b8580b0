/*
 * Produces a file rename operation for the first selected entry by showing a modal dialog; null
 * means the dialog was not confirmed.
 */
package talvatra;

import java.util.List;

class RenameFileProvider implements Producible {
  final List selection;
  final ParentWindow context;
  final RenameCommand owner;

  RenameFileProvider(RenameCommand owner, List selection, ParentWindow context) {
    this.owner = owner;
    this.selection = selection;
    this.context = context;
  }

  public Applier produce() {
    final RenameFileDialog dialog = new RenameFileDialog((EntryPath) selection.get(0), context);
    return dialog.showModal() ? dialog.getResult() : null;
  }
}
