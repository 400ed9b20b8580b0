/*
 * Exposes a LocationPanel's revision and peg revision through the RevisionEditor interface by
 * forwarding each call to the panel. Listeners are wrapped in a DelegatingListener, so they see
 * this wrapper, not the panel, as the event source.
 */
package talvatra;

import org.jetbrains.annotations.NotNull;

/**
 * Wraps a LocationPanel as a RevisionEditor.
 */
public final class LocationPanelWrapper implements RevisionEditor {
    private final LocationPanel panel;

    public LocationPanelWrapper(LocationPanel panel) {
        this.panel = panel;
    }

    public Long getRevisionNumber() {
        return panel.getRevision();
    }

    public RevisionValue getPegRevision() {
        return panel.getPegRevision();
    }

    public void setRevisionNumber(Long revision) {
        panel.setRevision(revision);
    }

    public void setPegRevision(RevisionValue pegRevision) {
        panel.setPegRevision(pegRevision);
    }

    public void addListener(@NotNull final Listener listener) {
        panel.addListener(new DelegatingListener(this, listener));
    }
}
