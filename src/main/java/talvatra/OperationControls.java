package talvatra;

import java.awt.BorderLayout;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * The controls under the output tree: the status line, the transfer display and the check box
 * that closes the window after success. It is also where jobs report their progress.
 */
final class OperationControls implements ProgressMonitor, ResultContext {
    private JLabel statusLabel;
    private JCheckBox closeCheckBox;
    private TransferStatusPanel transferPanel;

    /**
     * Builds the controls in the parent; call once.
     */
    public JComponent createPanel(JComponent parent) {
        JPanel panel = new JPanel(new BorderLayout(8, 4));
        statusLabel = new JLabel(" ");
        panel.add(statusLabel, BorderLayout.CENTER);
        JPanel transferHolder = new JPanel(new BorderLayout());
        transferPanel = new TransferStatusPanel(transferHolder);
        panel.add(transferHolder, BorderLayout.EAST);
        closeCheckBox = new JCheckBox(CloseTexts.closeOnSuccessText());
        panel.add(closeCheckBox, BorderLayout.SOUTH);
        parent.add(panel);
        return panel;
    }

    public JCheckBox getCloseCheckBox() {
        return closeCheckBox;
    }

    public TransferStatusPanel getTransferPanel() {
        return transferPanel;
    }

    public void setStatus(String status) {
        if (statusLabel != null) {
            SwingUtilities.invokeLater(new StatusText(statusLabel, status));
        }
    }

    public void setFraction(double fraction) {
        if (transferPanel != null) {
            transferPanel.setFraction(fraction);
        }
    }

    /**
     * Sets the status line's text on the event thread.
     */
    static final class StatusText implements Runnable {
        private final JLabel label;
        private final String text;

        StatusText(JLabel label, String text) {
            this.label = label;
            this.text = text;
        }

        public void run() {
            label.setText(text == null || text.length() == 0 ? " " : text);
        }
    }
}
