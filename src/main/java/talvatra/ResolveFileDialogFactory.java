/*
 * Builds a ResolveFileDialog with allowMerged true and the environment's operation factory as its
 * depth options provider, shows it modally, and returns it when confirmed or null when cancelled.
 */
package talvatra;

class ResolveFileDialogFactory implements Producible {
  final SvnEnvironment actionContext;
  final ResolveCommand command;
  final ParentWindow owner;

  ResolveFileDialogFactory(ResolveCommand command, SvnEnvironment actionContext, ParentWindow owner) {
    this.command = command;
    this.actionContext = actionContext;
    this.owner = owner;
  }

  public ResolveFileDialog produce() {
    ResolveFileDialog dialog = new ResolveFileDialog(true, actionContext.getOperationFactory(), owner);

    return dialog.showModal() ? dialog : null;
  }
}
