/*
 * Rechecks the dialog's root-count warning every time the path list changes.
 */
package talvatra;

class ListChangeHandler implements ListChangeListener {
    final RootPathsDialog owner;

    ListChangeHandler(RootPathsDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onListChanged() {
        this.owner.updateButtons();
    }
}
