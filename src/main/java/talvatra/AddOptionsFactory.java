/*
 * Builds and shows the add-options dialog when produced. It returns the dialog only if showModal
 * returns true and null otherwise, which AddAction.execute treats as a cancel.
 */
package talvatra;

class AddOptionsFactory implements Producible {
  final SvnEnvironment context;
  final ParentWindow dialogParent;
  final AddAction action;

  AddOptionsFactory(AddAction action2, SvnEnvironment context2, ParentWindow owner) {
    this.action = action2;
    this.context = context2;
    this.dialogParent = owner;
  }

  public AddOptionsDialog produce() {
    final AddOptionsDialog result = new AddOptionsDialog(context.getOperationFactory(), dialogParent);
    return result.showModal() ? result : null;
  }
}
