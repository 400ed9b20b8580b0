package talvatra;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JComponent;

import org.jetbrains.annotations.NotNull;

/**
 * Remembers which of the log window's panes (revisions, directories, files, commit message) last
 * had the keyboard focus, and tells its listeners when that changes.
 */
public final class FocusedPaneTracker extends TableLayout {
    public FocusedPaneTracker() {
    }

    /**
     * From now on the focus of the component marks the pane with the given id as focused.
     */
    public void track(@NotNull String paneId, @NotNull JComponent component) {
        component.addFocusListener(new PaneFocusListener(this, paneId));
    }

    /**
     * Marks its pane as focused when its component gains the focus.
     */
    static final class PaneFocusListener extends FocusAdapter {
        final FocusedPaneTracker owner;
        final String paneId;

        PaneFocusListener(FocusedPaneTracker owner, String paneId) {
            this.owner = owner;
            this.paneId = paneId;
        }

        @Override
        public void focusGained(FocusEvent e) {
            owner.paneFocused(paneId);
        }
    }
}
