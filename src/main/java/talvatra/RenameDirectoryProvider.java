/*
 * Produces a directory rename operation for the first selected entry by showing a modal dialog; a
 * dialog that is not confirmed yields null.
 */
package talvatra;

import java.util.List;

class RenameDirectoryProvider implements Producible {
  final List selection;
  final ParentWindow context;
  final RenameCommand owner;

  RenameDirectoryProvider(RenameCommand owner, List selection, ParentWindow context) {
    this.owner = owner;
    this.selection = selection;
    this.context = context;
  }

  public Applier produce() {
    final RenameDirectoryDialog dialog = new RenameDirectoryDialog((EntryPath) selection.get(0), context);
    return dialog.showModal() ? dialog.getResult() : null;
  }
}
