/*
 * Relays change events from the embedded URL panel to the owning RepositoryLocationPanel, which
 * then notifies its own listeners.
 */
package talvatra;

class PanelChangeListener2 implements Listener {
    final RepositoryLocationPanel owner;

    PanelChangeListener2(RepositoryLocationPanel owner) {
        this.owner = owner;
    }

    public void onPanelChanged(LocationPanel source) {
        owner.fireChanged();
    }

    @Override
    public void onEvent(Object source) {
        onPanelChanged((LocationPanel) source);
    }
}
