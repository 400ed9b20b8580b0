/*
 * Re-runs the owner's updateEnabledState on every change; the panel attaches it to the type
 * selector.
 */
package talvatra;

import org.jetbrains.annotations.NotNull;

class StateRefreshListener implements ChangeListener3 {
    final RepositoryLocationPanel owner;

    StateRefreshListener(RepositoryLocationPanel owner) {
        this.owner = owner;
    }

    public void valueChanged(@NotNull ChangeSource check) {
        owner.updateEnabledState();
    }
}
