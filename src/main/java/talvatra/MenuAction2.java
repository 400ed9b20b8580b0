/*
 * Menu button task: available only while a popup menu is set; running it installs that menu on
 * innerField.
 */
package talvatra;

class MenuAction2 extends Task {
  final SearchField owner;

  MenuAction2(SearchField owner) {
    super();
    this.owner = owner;
  }

  @Override
  protected boolean isAvailable() {
    return super.isAvailable() && null != owner.popupMenu;
  }

  @Override
  public void run() {
    PopupInstaller.install(owner.innerField, owner.popupMenu);
  }
}
