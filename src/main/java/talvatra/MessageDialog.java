package talvatra;

import java.awt.Container;
import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.lang.reflect.InvocationTargetException;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

/**
 * A modal dialog with an icon, a message, optional details and a row of buttons. Each button has
 * a code, and showDialog returns the code of the button that closed the dialog. Subclasses add
 * content through createContent and choose the buttons through createButton.
 */
public class MessageDialog {
    public static final int CANCEL = 1;
    public static final int OK = 2;
    public static final int NO = 4;
    public static final int YES = 8;

    /**
     * The styles give the dialog's icon; they are those of JOptionPane.
     */
    public static final int DEFAULT_STYLE = JOptionPane.INFORMATION_MESSAGE;
    public static final int WARNING_STYLE = JOptionPane.WARNING_MESSAGE;
    public static final int ERROR_STYLE = JOptionPane.ERROR_MESSAGE;
    public static final int QUESTION_STYLE = JOptionPane.QUESTION_MESSAGE;

    /**
     * The width in pixels at which message and details wrap.
     */
    private static final int TEXT_WIDTH = 380;

    private final int dialogId;
    private final int style;
    private final String title;
    private final String message;
    private final String details;
    private final ParentWindow owner;
    private JDialog dialog;
    private JPanel leadingButtons;
    private JPanel trailingButtons;
    private int result = CANCEL;

    /**
     * @param dialogId names the dialog window, so each kind of message can be told apart
     * @param style one of the style constants
     */
    public MessageDialog(int dialogId, int style, String title, String message, String details, ParentWindow owner) {
        this.dialogId = dialogId;
        this.style = style;
        this.title = title;
        this.message = message;
        this.details = details;
        this.owner = owner;
    }

    /**
     * Shows the dialog on the event dispatch thread and waits until it is closed.
     *
     * @return the code of the pressed button; CANCEL when the dialog was closed otherwise
     */
    public int showDialog() {
        if (EventQueue.isDispatchThread()) {
            showModal();
        } else {
            try {
                EventQueue.invokeAndWait(new Runnable() {
                    public void run() {
                        showModal();
                    }
                });
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            } catch (InvocationTargetException e) {
                throw new IllegalStateException(e.getCause());
            }
        }
        return result;
    }

    /**
     * Creates the buttons through buildButton and returns the default one. This dialog has a
     * single OK button.
     */
    protected JButton createButton(ButtonHandler handler, ComponentBatch batch) {
        return buildButton(UIManager.getString("OptionPane.okButtonText"), OK, ButtonRole.DEFAULT, handler, batch);
    }

    /**
     * Adds a button that hands its code to the handler when pressed.
     *
     * @param batch gives the button a mnemonic; null for none
     */
    protected final JButton buildButton(String label, final int code, ButtonRole role, final ButtonHandler handler, ComponentBatch batch) {
        JButton button = new JButton(label);
        button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                handler.buttonPressed(code);
            }
        });
        (role == ButtonRole.HELP ? leadingButtons : trailingButtons).add(button);
        if (batch != null) {
            batch.add(button);
        }
        return button;
    }

    /**
     * Creates the panel beside the icon: the message in bold and below it the details.
     */
    protected JComponent createContent(String details, Container parent) {
        JComponent panel = ComponentFactory.createPanel(parent);
        JLabel messageLabel = createTextLabel(message, panel);
        messageLabel.setFont(messageLabel.getFont().deriveFont(Font.BOLD));
        GridLayoutBuilder layout = new GridLayoutBuilder(panel);
        layout.addFillColumn();
        layout.addRow();
        layout.add(messageLabel, 0, 0, true, true, true, false);
        if (details != null && details.length() > 0) {
            layout.addGapRow();
            layout.addRow();
            layout.add(createTextLabel(details, panel), 2, 0, true, true, true, false);
        }
        return panel;
    }

    private void showModal() {
        result = CANCEL;
        Window window = owner != null ? owner.getWindow() : null;
        dialog = new JDialog(window, title, Dialog.ModalityType.APPLICATION_MODAL);
        dialog.setName("message-" + dialogId);
        dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

        JPanel root = new JPanel();
        root.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
        dialog.setContentPane(root);
        JLabel iconLabel = new JLabel(getIcon());
        iconLabel.setVerticalAlignment(SwingConstants.TOP);
        root.add(iconLabel);
        JComponent content = createContent(details, root);

        JPanel buttons = new JPanel();
        root.add(buttons);
        leadingButtons = new JPanel();
        trailingButtons = new JPanel();
        buttons.add(leadingButtons);
        buttons.add(trailingButtons);
        ComponentBatch batch = ComponentBatch.create();
        JButton defaultButton = createButton(new Closer(), batch);
        batch.apply();
        dialog.getRootPane().setDefaultButton(defaultButton);
        dialog.getRootPane().registerKeyboardAction(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                close(CANCEL);
            }
        }, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);

        GridLayoutBuilder buttonLayout = new GridLayoutBuilder(buttons);
        buttonLayout.addColumn();
        buttonLayout.addFillColumn();
        buttonLayout.addColumn();
        buttonLayout.addRow();
        buttonLayout.add(leadingButtons, 0, 0);
        buttonLayout.add(trailingButtons, 0, 2);

        GridLayoutBuilder layout = new GridLayoutBuilder(root);
        layout.addColumn();
        layout.addColumn(12);
        layout.addFillColumn();
        layout.addFillRow();
        layout.addRow(12);
        layout.addRow();
        layout.add(iconLabel, 0, 0, true, true, false, false);
        layout.add(content, 0, 2);
        layout.add(buttons, 2, 0, 1, 3);

        dialog.pack();
        dialog.setLocationRelativeTo(window);
        if (defaultButton != null) {
            defaultButton.requestFocusInWindow();
        }
        dialog.setVisible(true);
    }

    private void close(int code) {
        result = code;
        dialog.dispose();
    }

    private Icon getIcon() {
        switch (style) {
            case JOptionPane.ERROR_MESSAGE:
                return UIManager.getIcon("OptionPane.errorIcon");
            case JOptionPane.WARNING_MESSAGE:
                return UIManager.getIcon("OptionPane.warningIcon");
            case JOptionPane.QUESTION_MESSAGE:
                return UIManager.getIcon("OptionPane.questionIcon");
            case JOptionPane.INFORMATION_MESSAGE:
                return UIManager.getIcon("OptionPane.informationIcon");
            default:
                return null;
        }
    }

    /**
     * A label that wraps the text at TEXT_WIDTH and keeps its line breaks.
     */
    private static JLabel createTextLabel(String text, Container parent) {
        if (text == null) {
            text = "";
        }
        StringBuilder html = new StringBuilder("<html><body style='width: " + TEXT_WIDTH + "px'>");
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '<':
                    html.append("&lt;");
                    break;
                case '>':
                    html.append("&gt;");
                    break;
                case '&':
                    html.append("&amp;");
                    break;
                case '\n':
                    html.append("<br>");
                    break;
                default:
                    html.append(c);
            }
        }
        return ComponentFactory.createLabel(html.append("</body></html>").toString(), parent);
    }

    /**
     * Closes the dialog with the code of the pressed button.
     */
    private final class Closer implements ButtonHandler {
        public void buttonPressed(int code) {
            close(code);
        }
    }
}
