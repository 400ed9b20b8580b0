package talvatra;

import java.awt.BorderLayout;
import java.awt.Container;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

/**
 * Steps through the entries of a change report and shows the changes of the current one in its
 * view area; the details listener is told the current entry each time it changes.
 */
abstract class NavigatorBase {
    private final ParentWindow parent;
    private final ViewArea area = new ViewArea(this);
    private Object current;
    private ChangeView view;
    private Listener detailsListener;

    protected NavigatorBase(ParentWindow parent) {
        this.parent = parent;
    }

    /**
     * Selects the entry index rows away from the current one; null when there is none.
     */
    protected abstract Object moveSelection(int index);

    protected abstract ChangePresentation presentationFor(Object entry);

    public abstract void dispose();

    public final Object getCurrent() {
        return current;
    }

    /**
     * The view of the current entry; null while none is shown.
     */
    final ChangeView getView() {
        return view;
    }

    public final void setDetailsListener(Listener listener) {
        this.detailsListener = listener;
    }

    /**
     * The area the current entry's changes are shown in.
     */
    public final ViewArea getLayoutFactory() {
        return area;
    }

    /**
     * Makes the entry (null for none) the current one and shows its changes; with force the view
     * is built again even when the entry is already current.
     */
    public final void navigateTo(Object entry, boolean force) {
        if (entry == current && !force) {
            return;
        }
        current = entry;
        view = entry != null ? presentationFor(entry).createView(parent) : null;
        area.show(view);
        if (detailsListener != null) {
            detailsListener.onEvent(entry);
        }
    }

    /**
     * The command that goes to the previous entry.
     */
    public final Task previous(ParentWindow window) {
        return new StepTask(this, -1);
    }

    public final Task next(ParentWindow window) {
        return new StepTask(this, 1);
    }

    /**
     * Where the report shows the current entry's changes.
     */
    static final class ViewArea {
        private final NavigatorBase owner;
        private JComponent panel;

        ViewArea(NavigatorBase owner) {
            this.owner = owner;
        }

        JComponent createLayout(Container parent) {
            panel = ComponentFactory.createPanel(parent);
            panel.setLayout(new BorderLayout());
            show(owner.view);
            return panel;
        }

        /**
         * Builds the current entry's view again, e.g. after the report's settings changed.
         */
        void refresh() {
            owner.navigateTo(owner.current, true);
        }

        void show(ChangeView view) {
            if (panel == null) {
                return;
            }
            panel.removeAll();
            panel.add(view != null ? view.getComponent() : new JLabel("No file selected.", SwingConstants.CENTER),
                    BorderLayout.CENTER);
            panel.revalidate();
            panel.repaint();
        }
    }

    /**
     * Goes a number of entries back or forth.
     */
    private static final class StepTask extends Task {
        private final NavigatorBase owner;
        private final int step;

        StepTask(NavigatorBase owner, int step) {
            this.owner = owner;
            this.step = step;
        }

        @Override
        public void run() {
            Object entry = owner.moveSelection(step);
            if (entry != null) {
                owner.navigateTo(entry, false);
            }
        }
    }
}
