package talvatra;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.WindowConstants;

import org.jetbrains.annotations.NotNull;

/**
 * Base of the program's dialogs: the content built by the subclass above a row of OK and Cancel
 * buttons. OK first lets the subclass capture its result, then closes; the dialog reports whether
 * it was closed with OK.
 * <p>
 * The style flags: 0x20 shows an OK button, 0x40 a Cancel button, 0x800 makes the dialog modal and
 * 0x10000 lets the user resize it.
 */
public abstract class Dialog {
    public static final int OK = 0;
    public static final int CANCEL = 1;

    static final int OK_BUTTON = 0x20;
    static final int CANCEL_BUTTON = 0x40;
    static final int MODAL = 0x800;
    static final int RESIZABLE = 0x10000;

    private final int flags;
    private final ParentWindow parent;
    private final OkTask okAction;
    private final CancelTask cancelAction;
    private String title;
    private JDialog window;
    private Bounds placement;
    private JButton okButton;
    private int exitCode = CANCEL;

    protected Dialog(int flags, @NotNull ParentWindow parent) {
        this.flags = flags;
        this.parent = parent;
        this.okAction = new OkTask(this);
        this.cancelAction = new CancelTask(this);
    }

    /**
     * Builds the content of the dialog in the given parent.
     */
    @NotNull
    protected abstract JComponent createComponent(@NotNull Container parent);

    /**
     * Builds the header shown above the content; null for none.
     */
    protected JComponent createHeader(@NotNull Container parent) {
        return null;
    }

    /**
     * Reads the input into the result; called when the user confirms, before the dialog closes.
     */
    protected void captureResult() {
    }

    /**
     * Called once the dialog is shown.
     */
    /**
     * Called when the dialog closes, before its window goes away.
     */
    protected void onDispose() {
    }

    protected void onOpen() {
    }

    public void setTitle(String title) {
        this.title = title;
        if (window != null) {
            window.setTitle(title);
        }
    }

    public String getTitle() {
        return title;
    }

    public ParentWindow getParentWindow() {
        return parent;
    }

    public Task getOkAction() {
        return okAction;
    }

    public Task getCancelAction() {
        return cancelAction;
    }

    /**
     * The OK button; it exists once the dialog is shown.
     */
    public JButton getOkButton() {
        if (okButton == null) {
            okButton = new JButton(okAction);
        }
        return okButton;
    }

    /**
     * Shows the dialog and waits until it is closed (for a modal dialog).
     *
     * @return true when it was closed with OK
     */
    public boolean showModal() {
        exitCode = CANCEL;
        JDialog dialog = getWindow();
        dialog.pack();
        Rectangle stored = placement != null ? placement.getBounds() : null;
        if (stored != null && stored.width > 0 && stored.height > 0) {
            dialog.setBounds(stored);
        } else {
            dialog.setLocationRelativeTo(dialog.getOwner());
        }
        dialog.setVisible(true);
        return exitCode == OK;
    }

    public boolean confirm() {
        return showModal();
    }

    /**
     * The stored placement the dialog opens at and keeps when it closes; set before it is shown.
     */
    protected void setPlacement(Bounds placement) {
        this.placement = placement;
    }

    public int getExitCode() {
        return exitCode;
    }

    /**
     * Captures the result and closes the dialog with OK.
     */
    protected void accept() {
        captureResult();
        close(OK);
    }

    protected void cancel() {
        close(CANCEL);
    }

    /**
     * Closes the dialog with the given exit code.
     */
    protected void close(int exitCode) {
        this.exitCode = exitCode;
        if (window != null) {
            onDispose();
        }
        if (window != null && placement != null) {
            placement.setBounds(window.getBounds());
        }
        if (window != null) {
            window.setVisible(false);
            window.dispose();
            window = null;
        }
    }

    private JDialog getWindow() {
        if (window == null) {
            Window owner = parent.getWindow();
            JDialog dialog = new JDialog(owner, title, (flags & MODAL) != 0
                    ? JDialog.DEFAULT_MODALITY_TYPE : JDialog.ModalityType.MODELESS);
            dialog.setResizable((flags & RESIZABLE) != 0);
            dialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
            dialog.addWindowListener(new CloseListener(this));
            JPanel content = new JPanel(new BorderLayout(0, 12));
            content.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
            dialog.setContentPane(content);
            JComponent header = createHeader(content);
            if (header != null) {
                content.add(header, BorderLayout.NORTH);
            }
            JComponent body = createComponent(content);
            JComponent buttons = createButtons(content);
            content.add(buttons, BorderLayout.SOUTH);
            // Added after the buttons, whose builder first adds them to the centre as well.
            content.add(body, BorderLayout.CENTER);
            content.registerKeyboardAction(cancelAction, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
                    JComponent.WHEN_IN_FOCUSED_WINDOW);
            if ((flags & OK_BUTTON) != 0) {
                dialog.getRootPane().setDefaultButton(getOkButton());
            }
            window = dialog;
        }
        return window;
    }

    /**
     * Builds the row of buttons below the content.
     */
    protected JComponent createButtons(Container parent) {
        ButtonPanelBuilder builder = new ButtonPanelBuilder((JComponent) parent);
        if ((flags & OK_BUTTON) != 0) {
            // A text the dialog gave getOkButton() before it was shown stays on the shown button.
            String text = okButton != null ? okButton.getText() : null;
            okButton = builder.addButton(okAction, ButtonPosition.TRAILING);
            if (text != null) {
                okButton.setText(text);
            }
        }
        if ((flags & CANCEL_BUTTON) != 0 || (flags & OK_BUTTON) == 0) {
            builder.addButton(cancelAction, ButtonPosition.TRAILING);
        }
        return builder.build();
    }

    /**
     * Closing the window counts as Cancel; the first showing runs onOpen.
     */
    static final class CloseListener extends WindowAdapter {
        final Dialog owner;

        CloseListener(Dialog owner) {
            this.owner = owner;
        }

        @Override
        public void windowOpened(WindowEvent e) {
            owner.onOpen();
        }

        @Override
        public void windowClosing(WindowEvent e) {
            owner.cancel();
        }
    }

    /**
     * The OK button's task.
     */
    static final class OkTask extends Task {
        final Dialog owner;

        OkTask(Dialog owner) {
            this.owner = owner;
            setLabel("OK");
        }

        @Override
        public void run() {
            owner.accept();
        }
    }

    /**
     * The Cancel button's task; also bound to Escape.
     */
    static final class CancelTask extends Task {
        final Dialog owner;

        CancelTask(Dialog owner) {
            this.owner = owner;
            setLabel("Cancel");
        }

        @Override
        public void run() {
            owner.cancel();
        }
    }
}
