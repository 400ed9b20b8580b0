package talvatra;

class ViewOptionsButton extends BranchViewOptionsButtonBase {
  final BranchTagBrowser browser;

  ViewOptionsButton(BranchTagBrowser browser) {
    // set before the base constructor, which already calls populateMenu
    this.browser = browser;
    super();
  }

  @Override
  protected void populateMenu(PopupMenuBuilder menu) {
    browser.viewModeMenu.populateMenu(menu);
  }
}
