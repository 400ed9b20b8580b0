package talvatra;

import java.awt.BorderLayout;
import java.awt.Container;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * The detail part of the item selection dialog, shown while the dialog is expanded: it describes
 * the item selected in the current page.
 */
final class ViewPanel {
    private final ItemSelectionDialog dialog;
    private final CommitContextProvider settings;
    private final RepoManager repoManager;
    private final ParentWindow parent;
    private final JTextArea details = new JTextArea(8, 60);
    private JComponent component;

    ViewPanel(ItemSelectionDialog dialog, CommitContextProvider settings, RepoManager repoManager, ParentWindow parent) {
        this.dialog = dialog;
        this.settings = settings;
        this.repoManager = repoManager;
        this.parent = parent;
        details.setEditable(false);
    }

    JComponent createComponent(Container container) {
        component = new JPanel(new BorderLayout());
        component.add(new JScrollPane(details), BorderLayout.CENTER);
        container.add(component);
        return component;
    }

    void setOn(boolean on) {
        if (component != null) {
            component.setVisible(on);
        }
    }

    /**
     * Shows the selected item; null clears the view.
     */
    public void select(Object item, Object source) {
        details.setText(item != null ? String.valueOf(item) : "");
        details.setCaretPosition(0);
    }

    void onClose() {
        details.setText("");
    }
}
