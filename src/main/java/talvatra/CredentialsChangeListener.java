/*
 * Listens on the authentication type selector and switches the visible card of its
 * CredentialsPanel whenever the selection changes.
 */
package talvatra;

import org.jetbrains.annotations.NotNull;

class CredentialsChangeListener implements ChangeListener3 {
    final CredentialsPanel owner;

    CredentialsChangeListener(CredentialsPanel owner) {
        this.owner = owner;
    }

    public void valueChanged(@NotNull ChangeSource source) {
        owner.updateVisiblePanel();
    }
}
