package talvatra;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;

import org.jetbrains.annotations.NotNull;

/**
 * Gives a component the context menu of its Editable source, shown on the platform's popup
 * trigger.
 */
final class ContextMenuInstaller {
    private ContextMenuInstaller() {
    }

    /**
     * With focusFirst the component takes the keyboard focus before the menu shows.
     */
    public static void install(@NotNull JComponent component, @NotNull Editable source, boolean focusFirst) {
        component.addMouseListener(new PopupListener(component, source, focusFirst));
    }

    /**
     * Shows a fresh menu of the source at the mouse position.
     */
    static final class PopupListener extends MouseAdapter {
        final JComponent component;
        final Editable source;
        final boolean focusFirst;

        PopupListener(JComponent component, Editable source, boolean focusFirst) {
            this.component = component;
            this.source = source;
            this.focusFirst = focusFirst;
        }

        @Override
        public void mousePressed(MouseEvent e) {
            show(e);
        }

        @Override
        public void mouseReleased(MouseEvent e) {
            show(e);
        }

        private void show(MouseEvent e) {
            if (!e.isPopupTrigger() || !component.isEnabled()) {
                return;
            }
            if (focusFirst) {
                component.requestFocusInWindow();
            }
            JPopupMenu menu = source.getContextMenu();
            if (menu != null && menu.getComponentCount() > 0) {
                menu.show(component, e.getX(), e.getY());
            }
        }
    }
}
