/*
 * Connects one ActionListener to a component in two ways. A mouse listener fires on a left
 * double-click that lands on a row. A key binding, Enter by default, sits in the component's
 * focused input map. Both ways check isEnabled first, so a disabled Action is skipped while a
 * plain listener always runs. The mouse way builds its own ActionEvent with the command
 * "double-click", while the key way passes Swing's event through unchanged.
 */
package talvatra;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

/**
 * Runs an action when a row of a table or tree is double-clicked with the left button, or Enter
 * is pressed in it. A disabled action is not run.
 */
final class TableDoubleClickBinder {
    private TableDoubleClickBinder() {
    }

    public static void bind(Component component, ActionListener listener) {
        // A modifier mask of 0 means plain Enter, pressed without Shift, Ctrl or Alt.
        bind(component, listener, KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0));
    }

    /**
     * As bind, with the given key stroke in place of Enter.
     */
    public static void bind(Component component, ActionListener listener, KeyStroke keyStroke) {
        // Null arguments make the call do nothing rather than register a listener or binding
        // around a missing part.
        if (component == null || listener == null) {
            return;
        }
        // The mouse listener goes on any Component, but the key binding only on a JComponent,
        // since only JComponents have input and action maps.
        component.addMouseListener(new DoubleClickListener(listener));
        if (component instanceof JComponent) {
            JComponent view = (JComponent) component;
            // The same action-map key is used on every call, so binding a second listener to one
            // component replaces the earlier key action, while both mouse listeners stay attached.
            Object key = "double-click-action";
            view.getInputMap(JComponent.WHEN_FOCUSED).put(keyStroke, key);
            view.getActionMap().put(key, new EnterAction(listener));
        }
    }

    public static void install(Component component, ActionListener listener) {
        bind(component, listener);
    }

    /**
     * A listener that is not an Action counts as enabled. An Action is asked on each event, so
     * enabling it later takes effect without binding again.
     */
    static boolean isEnabled(ActionListener listener) {
        return !(listener instanceof Action) || ((Action) listener).isEnabled();
    }

    private static final class DoubleClickListener extends MouseAdapter {
        private final ActionListener listener;

        DoubleClickListener(ActionListener listener) {
            this.listener = listener;
        }

        public void mouseClicked(MouseEvent e) {
            // The click count must be exactly 2, so the third click of a triple click (count 3)
            // does not fire again.
            if (e.getClickCount() != 2 || !SwingUtilities.isLeftMouseButton(e) || !isOnRow(e)) {
                return;
            }
            if (isEnabled(listener)) {
                listener.actionPerformed(new ActionEvent(e.getComponent(), ActionEvent.ACTION_PERFORMED, "double-click"));
            }
        }

        /**
         * A click below the last table row, or on empty tree space, gives -1 and is ignored; any
         * other component accepts every position.
         */
        private static boolean isOnRow(MouseEvent e) {
            Component component = e.getComponent();
            if (component instanceof JTable) {
                return ((JTable) component).rowAtPoint(e.getPoint()) >= 0;
            }
            if (component instanceof JTree) {
                return ((JTree) component).getRowForLocation(e.getX(), e.getY()) >= 0;
            }
            return true;
        }
    }

    private static final class EnterAction extends AbstractAction {
        private final ActionListener listener;

        EnterAction(ActionListener listener) {
            this.listener = listener;
        }

        public void actionPerformed(ActionEvent e) {
            if (TableDoubleClickBinder.isEnabled(listener)) {
                listener.actionPerformed(e);
            }
        }
    }
}
