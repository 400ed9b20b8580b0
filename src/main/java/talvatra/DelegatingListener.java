/*
 * Forwards each change event from a wrapped panel to the delegate, passing the owning
 * LocationPanelWrapper as the source instead of the panel that fired.
 */
package talvatra;

class DelegatingListener implements Listener {
    final Listener delegate;
    final LocationPanelWrapper owner;

    DelegatingListener(LocationPanelWrapper owner, Listener delegate) {
        this.owner = owner;
        this.delegate = delegate;
    }

    public void onPanelChanged(LocationPanel source) {
        delegate.onEvent(owner);
    }

    @Override
    public void onEvent(Object source) {
        onPanelChanged((LocationPanel) source);
    }
}
