package talvatra;

import java.awt.event.ActionEvent;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;

/**
 * An action of a toolbar button that shows a popup menu below the button.
 */
abstract class PopupButtonAction extends Task {
    private JComponent invoker;

    protected abstract JPopupMenu getPopupMenu();

    @Override
    public void actionPerformed(ActionEvent e) {
        invoker = e != null && e.getSource() instanceof JComponent ? (JComponent) e.getSource() : null;
        super.actionPerformed(e);
    }

    /**
     * Shows the menu below the component that ran the action; without one, nothing is shown.
     */
    @Override
    public void run() {
        JPopupMenu menu = getPopupMenu();
        if (invoker != null && menu != null) {
            PopupMenus.show(invoker, menu);
        }
    }
}
