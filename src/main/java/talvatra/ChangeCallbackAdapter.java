/*
 * Relays each change callback to the owning panel's state, making it refresh.
 */
package talvatra;

class ChangeCallbackAdapter implements RefreshCallback {
    final ChangeListPanel owner;

    ChangeCallbackAdapter(ChangeListPanel owner) {
        this.owner = owner;
    }

    @Override
    public void onChange() {
        this.owner.state.refresh();
    }
}
