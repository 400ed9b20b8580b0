/*
 * Builds a ResolveContentDialog with all options enabled and no paths, shows it modally, and
 * returns it when confirmed or null when cancelled.
 */
package talvatra;

class ResolveContentDialogFactory implements Producible {
  final ParentWindow owner;
  final ResolveCommand command;

  ResolveContentDialogFactory(ResolveCommand command, ParentWindow owner) {
    this.command = command;
    this.owner = owner;
  }

  public ResolveContentDialog produce() {
    ResolveContentDialog dialog = new ResolveContentDialog(true, null, null, null, null, owner);

    return dialog.showModal() ? dialog : null;
  }
}
