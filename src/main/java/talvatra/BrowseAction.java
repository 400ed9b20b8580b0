/*
 * A browse button bound to one path field; pressing it runs that field's updateFromText.
 */
package talvatra;

import javax.swing.Icon;

class BrowseAction extends ActionButton2 {
  final RepositoryPathField owner;

  BrowseAction(RepositoryPathField owner, Icon icon, String label) {
    super(icon, label);
    this.owner = owner;
  }

  @Override
  protected void performAction() {
    this.owner.updateFromText();
  }
}
