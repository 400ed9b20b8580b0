package talvatra;

/**
 * Toggles whether hidden entries are shown in the browser tree.
 */
final class ReloadAction extends Task {

  public ReloadAction(final RepositoryBrowserPanel treeModel) {
    this.treeModel = treeModel;

    setIcon(Icons.getUnchangedIcon());
    setDescription(RepositoryBrowserStrings.getShowHiddenHint());
    setToggle(true);
    setEnabled(true);
  }

  @Override
  public void run() {
    // The selection state of this action becomes the tree's show-hidden flag.
    treeModel.setShowHidden(isSelected());
  }

  private final RepositoryBrowserPanel treeModel;
}
