package talvatra;

import java.awt.Container;
import java.awt.EventQueue;
import java.lang.reflect.InvocationTargetException;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JRootPane;

import org.jetbrains.annotations.NotNull;

/**
 * A dialog with a header, a form and buttons of its own choosing, each closing it with a code
 * (as MessageDialog's codes); showDialog returns the code of the pressed button, or CANCEL.
 */
abstract class FormPanel extends BaseDialog {
    private JButton defaultButton;

    protected FormPanel(int flags, String headerTitle, String headerDescription, @NotNull ParentWindow parent) {
        super(flags, headerTitle, headerDescription, parent);
    }

    /**
     * Builds the form.
     */
    @NotNull
    protected abstract JComponent createCenterPanel(@NotNull Container container);

    /**
     * Adds the dialog's buttons to the host.
     */
    protected abstract void addButtons(@NotNull DialogHost dialogHost);

    /**
     * Copies the form's values; called when an answer button is pressed, before the dialog closes.
     */
    protected abstract void captureValues();

    @Override
    @NotNull
    protected final JComponent createComponent(@NotNull Container parent) {
        return createCenterPanel(parent);
    }

    @Override
    protected final void captureResult() {
        captureValues();
    }

    @Override
    protected JComponent createButtons(Container parent) {
        ButtonPanelBuilder builder = new ButtonPanelBuilder((JComponent) parent);
        addButtons(new DialogHost(this, builder));
        return builder.build();
    }

    /**
     * The button that Enter presses once the dialog is shown.
     */
    protected void setDefaultButton(JButton button) {
        this.defaultButton = button;
    }

    @Override
    protected void onOpen() {
        super.onOpen();
        JRootPane rootPane = defaultButton != null ? defaultButton.getRootPane() : null;
        if (rootPane != null) {
            rootPane.setDefaultButton(defaultButton);
            defaultButton.requestFocusInWindow();
        }
    }

    /**
     * Shows the dialog on the event thread and waits until it is closed.
     */
    public int showDialog() {
        if (EventQueue.isDispatchThread()) {
            showModal();
        } else {
            try {
                EventQueue.invokeAndWait(new ModalShow(this));
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return CANCEL;
            } catch (InvocationTargetException e) {
                throw new IllegalStateException(e.getCause());
            }
        }
        return getExitCode();
    }

    /**
     * Shows the dialog from another thread.
     */
    static final class ModalShow implements Runnable {
        final FormPanel owner;

        ModalShow(FormPanel owner) {
            this.owner = owner;
        }

        public void run() {
            owner.showModal();
        }
    }
}
