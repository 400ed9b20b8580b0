/*
 * Toggle control for the location page. While it runs, it disables the wizard's buttons and marks
 * the repository tree busy; when it stops, it enables and clears both.
 */
package talvatra;

class LocationSelector extends ToggleControl {
  final RepositoryLocationPage owner;

  LocationSelector(RepositoryLocationPage page, AppContext c, boolean selected, ModelValue mv) {
    super(c, selected, mv);
    this.owner = page;
  }

  @Override
  public void onToggle(boolean running) {
    ((ImportWizard) this.owner.getDialog()).getButtons().setEnabled(!running);
    this.owner.repositoryTree.setBusy(running);
  }
}
