/*
 * When the field loses focus, rewrites the owner's text with the parsed and formatted path; text
 * that does not parse raises CommandException and is left as typed.
 */
package talvatra;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class DirectoryInputFocusListener extends FocusAdapter {

  final DirectoryInput owner;


  DirectoryInputFocusListener(DirectoryInput directoryInput) {
    super();
    owner = directoryInput;
  }


  @Override
  public void focusLost(FocusEvent e) {
    try {
      ModelPath path = owner.parsePath(owner.field.getValue());
      owner.setDirectory(path);
    } catch (CommandException e1) {
      // ignore
    }
  }

}
