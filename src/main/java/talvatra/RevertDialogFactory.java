package talvatra;

/**
 * Builds a RevertDialog from the environment's recursion options and shows it modally. It returns
 * the dialog only when showModal returns true; otherwise it returns null, which RevertAction
 * treats as cancel.
 */
class RevertDialogFactory implements Producible {
  final SvnEnvironment context;
  final ParentWindow owner;
  final RevertAction action;

  RevertDialogFactory(RevertAction action, SvnEnvironment environment, ParentWindow owner) {
    this.action = action;
    context = environment;
    this.owner = owner;
  }

  public RevertDialog produce() {
    RevertDialog dialog = new RevertDialog(context.getRecursionOptions(), owner);
    return dialog.showModal() ? dialog : null;
  }
}
