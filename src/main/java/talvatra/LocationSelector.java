package talvatra;

class LocationSelector extends ToggleControl {
  final RepositoryLocationPage owner;

  LocationSelector(RepositoryLocationPage page, AppContext c, boolean selected, ModelValue mv) {
    super(c, selected, mv);
    this.owner = page;
  }

  @Override
  public void onFlagChanged(boolean selected) {
    ((ImportWizard) this.owner.getDialog()).getButtons().setEnabled(selected);
    this.owner.repositoryTree.setEnabled(selected);
  }
}
