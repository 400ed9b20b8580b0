/*
 * Refreshes the owner's resolved-location label on every change; the panel attaches it to the name
 * field, so each edit re-resolves and fires a change.
 */
package talvatra;

import org.jetbrains.annotations.NotNull;

class TextRefreshListener implements ChangeListener3 {
    final RepositoryLocationPanel owner;

    TextRefreshListener(RepositoryLocationPanel owner) {
        this.owner = owner;
    }

    public void valueChanged(@NotNull ChangeSource check) {
        owner.refreshLabel();
    }
}
