package talvatra;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JPanel;

/**
 * The area under the transactions view where the progress of its refresh is shown while it
 * runs.
 */
final class TransactionPanel extends JPanel {
    TransactionPanel() {
        super(new BorderLayout());
    }

    /**
     * Shows the component across the area.
     */
    public void addComponent(Component component) {
        add(component, BorderLayout.CENTER);
    }
}
