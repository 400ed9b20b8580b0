/*
 * Builds and shows the IgnoreChoiceDialog for IgnoreCommand, seeding it with the pattern
 * `IgnoreUnversionedAction.findIgnorePattern` suggests for the files. It is passed to
 * `Initializer.invokeAndWait` so that `produce` runs there.
 */
package talvatra;

import java.util.List;

class IgnoreDialogFactory implements Producible {

  final List files;

  final SvnEnvironment context;

  final IgnoreCommand command;

  IgnoreDialogFactory(final IgnoreCommand command, final List files, final SvnEnvironment context) {
    this.command = command;
    this.files = files;
    this.context = context;
  }


  public IgnoreChoiceDialog produce() {
    IgnoreChoiceDialog dlg = new IgnoreChoiceDialog(IgnoreUnversionedAction.findIgnorePattern(files), context.getParentWindow());
    // Returns the confirmed dialog so its pattern can be read, or null on cancel; IgnoreCommand
    // stops on null.
    return dlg.showModal() ? dlg : null;
  }
}
