/*
 * Validates the location text typed into the switch dialog. When the path chooser rejects the
 * value, it checks whether the text parses as a full repository URL. If it does, the error is
 * replaced by one that asks for a relative path; otherwise the original error is rethrown.
 */
package talvatra;

import org.tmatesoft.svn.core.SVNException;

class RelativePathChecker implements EntryHandler {

  final SwitchDialog dialog;

  RelativePathChecker(SwitchDialog dialog) {
    this.dialog = dialog;
  }

  public void handleEntry(TextField textField, UrlPathChooser selector) throws ValidationException {
    try {
      selector.validate(false);
    } catch (ValidationException e) {
      String value = textField.requireValue();
      try {
        RepositoryUrl.parse(value);
        // Only SVNException is caught below, so this ValidationException leaves the method.
        throw new ValidationException("You have to enter a path relative to the selected repository. " +
                                      "To change to another repository, use " + dialog.messages.getText(MessageKey.CHANGE_REPOSITORY) + ".");
      } catch (SVNException svnException) {
        throw e;
      }
    }
  }

}
