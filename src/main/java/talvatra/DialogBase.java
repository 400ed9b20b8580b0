package talvatra;

import java.awt.BorderLayout;
import java.awt.Container;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;

import org.jetbrains.annotations.NotNull;

/**
 * A dialog with a header, content built by the subclass and below it a message line that can warn
 * the user; a warning keeps the changes from being confirmed. Confirming applies the changes; a
 * subclass that cannot apply them stays open.
 */
abstract class DialogBase extends BaseDialog {
    private JLabel messageLabel;

    protected DialogBase(int flags, String headerTitle, String headerDescription, @NotNull ParentWindow parent) {
        super(flags, headerTitle, headerDescription, parent);
    }

    /**
     * Builds the content above the message line.
     */
    @NotNull
    protected abstract JComponent createPanel(@NotNull Container parent);

    /**
     * Called once the dialog is shown.
     */
    protected void initialize() {
    }

    /**
     * Called when the user confirms; closes the dialog with OK.
     */
    protected void applyChanges() {
        if (getOkAction().isEnabled()) {
            super.accept();
        }
    }

    @Override
    @NotNull
    protected final JComponent createComponent(@NotNull Container parent) {
        JPanel panel = new JPanel(new BorderLayout(0, 8));
        messageLabel = new JLabel();
        panel.add(createPanel(panel), BorderLayout.CENTER);
        panel.add(messageLabel, BorderLayout.SOUTH);
        return panel;
    }

    @Override
    protected final void onOpen() {
        super.onOpen();
        initialize();
    }

    @Override
    protected final void accept() {
        applyChanges();
    }

    /**
     * Shows the message below the content, with a warning icon when asked; null clears it.
     */
    public void setMessage(String message, boolean warning) {
        messageLabel.setText(message);
        messageLabel.setIcon(message != null && warning ? UIManager.getIcon("OptionPane.warningIcon") : null);
        // While a warning shows, the changes cannot be confirmed.
        getOkAction().setAvailable(message == null || !warning);
    }

    public void setWarning(String message) {
        setMessage(message, true);
    }
}
