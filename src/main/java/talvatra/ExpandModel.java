package talvatra;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.Window;

/**
 * The placement of a dialog with expandable details, kept in its ExpanderBounds: one placement
 * for the collapsed dialog, one for the expanded dialog, and the size of the summary part before
 * expanding.
 */
class ExpandModel {
    private final ExpanderBounds bounds;
    private final WindowState collapsedState;
    private final WindowState expandedState;

    ExpandModel(ExpanderBounds bounds) {
        this.bounds = bounds;
        this.collapsedState = new WindowState(bounds, false);
        this.expandedState = new WindowState(bounds, true);
    }

    Dimension getSummarySize() {
        return bounds.getSummarySize();
    }

    void setSummarySize(Dimension size) {
        bounds.setSummarySize(size);
    }

    WindowState getCollapsedState() {
        return collapsedState;
    }

    WindowState getExpandedState() {
        return expandedState;
    }

    /**
     * One stored placement: a window restored from it gets the stored bounds, or without any the
     * default size.
     */
    static final class WindowState {
        private final ExpanderBounds bounds;
        private final boolean expanded;
        private Dimension defaultSize;

        WindowState(ExpanderBounds bounds, boolean expanded) {
            this.bounds = bounds;
            this.expanded = expanded;
        }

        private Rectangle getStored() {
            return expanded ? bounds.getExpandedBounds() : bounds.getBounds();
        }

        /**
         * The stored size; null when nothing was stored yet.
         */
        Dimension getStoredSize(Window window) {
            Rectangle stored = getStored();
            return stored != null ? stored.getSize() : null;
        }

        void setDefaultSize(Dimension size) {
            this.defaultSize = size;
        }

        void store(Window window) {
            if (expanded) {
                bounds.setExpandedBounds(window.getBounds());
            } else {
                bounds.setBounds(window.getBounds());
            }
        }

        void restore(Window window) {
            Rectangle stored = getStored();
            if (stored != null) {
                window.setBounds(stored);
            } else if (defaultSize != null) {
                window.setSize(defaultSize);
            }
        }
    }
}
