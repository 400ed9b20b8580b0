/*
 * Builds and shows RemoveDialog for the command-server path, passing the number of selected roots
 * as the count and isFileRoot as the dialog's isDirectory argument. It returns the dialog only
 * when showModal reports acceptance and null otherwise.
 */
package talvatra;

class RemoveDialogFactory
  implements Producible
{
  final StatusCache selection;
  final SvnEnvironment context;
  final RemoveCommandProvider provider;

  RemoveDialogFactory(RemoveCommandProvider provider, StatusCache selection, SvnEnvironment context)
  {
    this.provider = provider;
    this.selection = selection;
    this.context = context;
  }

  public RemoveDialog produce()
  {
    RemoveDialog dialog = new RemoveDialog(this.selection.getRoots().size(), this.selection.isFileRoot(), this.context.getParentWindow());
    return dialog.showModal() ? dialog : null;
  }
}
