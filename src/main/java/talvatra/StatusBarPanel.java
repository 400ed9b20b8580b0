package talvatra;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;

/**
 * The status bar of a project window: what is selected on the left, the current operation's
 * status text, and the transfer progress on the right. It is the window's progress monitor.
 */
public final class StatusBarPanel implements ProgressMonitor {
    private final JLabel headerLabel = new JLabel(" ");
    private final JLabel statusLabel = new JLabel(" ");
    private JPanel panel;
    private TransferStatusPanel progressBar;
    private JPopupMenu popupMenu;

    public StatusBarPanel() {
    }

    /**
     * Builds the bar and adds it to the parent.
     */
    public JComponent createComponent(MainFrame frame, JComponent parent) {
        panel = new JPanel(new BorderLayout(8, 0));
        panel.setBorder(BorderFactory.createEmptyBorder(2, 4, 2, 4));
        panel.add(headerLabel, BorderLayout.WEST);
        panel.add(statusLabel, BorderLayout.CENTER);
        JPanel progressHolder = new JPanel(new BorderLayout());
        progressBar = new TransferStatusPanel(progressHolder);
        progressHolder.add(progressBar.getContent(), BorderLayout.CENTER);
        panel.add(progressHolder, BorderLayout.EAST);
        if (popupMenu != null) {
            panel.addMouseListener(new PopupListener(popupMenu));
        }
        return ComponentFactory.addTo(panel, parent);
    }

    /**
     * Null until createComponent has run.
     */
    public TransferStatusPanel getProgressBar() {
        return progressBar;
    }

    public void addPopupMenu(JPopupMenu menu) {
        popupMenu = menu;
        if (panel != null) {
            panel.addMouseListener(new PopupListener(menu));
        }
    }

    /**
     * Describes the selection; an empty text clears it.
     */
    public void setHeaderText(String text) {
        headerLabel.setText(text == null || text.length() == 0 ? " " : text);
    }

    public void setStatus(String status) {
        statusLabel.setText(status == null || status.length() == 0 ? " " : status);
    }

    public void setFraction(double fraction) {
        if (progressBar != null) {
            progressBar.setFraction(fraction);
        }
    }
}
