package talvatra;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.jetbrains.annotations.NotNull;

/**
 * A dialog with a header that also shows a status line (an error in the status line disables
 * OK), and that keeps its placement in the stored window settings.
 */
public abstract class ContentDialog extends BaseDialog {
    private final JLabel statusLabel = new JLabel(" ");

    protected ContentDialog(int flags, String headerTitle, String headerDescription, @NotNull ParentWindow parent) {
        super(flags, headerTitle, headerDescription, parent);
    }

    protected ContentDialog(int flags, @NotNull ParentWindow parent) {
        super(flags, null, null, parent);
    }

    protected JComponent createHeader(@NotNull Container parent) {
        JComponent header = super.createHeader(parent);
        JPanel panel = new JPanel(new BorderLayout(12, 4));
        panel.add(header, BorderLayout.CENTER);
        statusLabel.setForeground(Color.RED);
        panel.add(statusLabel, BorderLayout.SOUTH);
        return panel;
    }

    /**
     * The stored placement of the dialog; set before it is shown.
     */
    public void setIcon(WindowSettings placement) {
        setPlacement(placement);
    }

    /**
     * Shows text in the status line, null clearing it, and enables OK when the input is valid.
     */
    public void setStatusText(String text, boolean valid) {
        statusLabel.setText(text != null ? text : " ");
        getOkAction().setEnabled(valid);
    }

    /**
     * Shows the error and disables OK; null clears it and enables OK.
     */
    public void setErrorMessage(String error) {
        setStatusText(error, error == null);
    }
}
