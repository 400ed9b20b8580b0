package talvatra;

import java.awt.Container;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.UIManager;

/**
 * Shows the program's messages and questions as modal message dialogs over the owner's window.
 * Each has a title, a message and optional details. The warning flag marks a message as a warning
 * and a question as risky: it gets the warning icon, and Cancel becomes its default button.
 */
public final class Dialogs {
    private Dialogs() {
    }

    public static void showMessage(String title, String message, String details, boolean warning, ParentWindow owner) {
        show(warning ? MessageDialog.WARNING_STYLE : MessageDialog.DEFAULT_STYLE, title, message, details, null, null, warning, owner);
    }

    public static void showWarning(String title, String message, String details, boolean warning, ParentWindow owner) {
        show(MessageDialog.WARNING_STYLE, title, message, details, null, null, warning, owner);
    }

    /**
     * Shows the warning with a check box of the option; when it is checked as the dialog closes,
     * the option suppresses the warning from then on.
     */
    public static void showWarning(String title, String message, String details, boolean warning, ParentWindow owner,
                                   DialogOption option) {
        OptionDialog dialog = new OptionDialog(MessageDialog.WARNING_STYLE, title, message, details, option, owner);
        dialog.showDialog();
        if (dialog.checkBox.isSelected()) {
            option.suppress();
        }
    }

    public static void showError(String title, String message, String details, boolean warning, ParentWindow owner) {
        show(MessageDialog.ERROR_STYLE, title, message, details, null, null, warning, owner);
    }

    /**
     * Asks whether to go on, with a button of the given label and a Cancel button.
     *
     * @return true if the user pressed the labelled button
     */
    public static boolean confirm(String title, String message, String details, String okLabel, boolean warning, ParentWindow owner) {
        return show(MessageDialog.QUESTION_STYLE, title, message, details, okLabel, null, warning, owner) == MessageDialog.YES;
    }

    /**
     * Offers two answers and Cancel.
     *
     * @return MessageDialog.YES for the first answer, NO for the second, CANCEL otherwise
     */
    public static int choose(String title, String message, String details, String firstLabel, String secondLabel, boolean warning, ParentWindow owner) {
        return show(MessageDialog.QUESTION_STYLE, title, message, details, firstLabel, secondLabel, warning, owner);
    }

    /**
     * Without answer labels the dialog has a single OK button; otherwise the answers and Cancel.
     */
    private static int show(int style, String title, String message, String details, String firstLabel, String secondLabel,
                            boolean warning, ParentWindow owner) {
        int shownStyle = warning && style != MessageDialog.ERROR_STYLE ? MessageDialog.WARNING_STYLE : style;
        MessageDialog dialog = firstLabel == null
                ? new MessageDialog(0, shownStyle, title, message, details, owner)
                : new QuestionDialog(shownStyle, title, message, details, firstLabel, secondLabel, warning, owner);
        return dialog.showDialog();
    }

    /**
     * A message dialog with the check box of a dialog option below its text.
     */
    private static final class OptionDialog extends MessageDialog {
        private final JCheckBox checkBox;

        OptionDialog(int style, String title, String message, String details, DialogOption option, ParentWindow owner) {
            super(0, style, title, message, details, owner);
            this.checkBox = new JCheckBox(option.getLabel());
        }

        @Override
        protected JComponent createContent(String details, Container parent) {
            JComponent panel = ComponentFactory.createPanel(parent);
            GridLayoutBuilder layout = new GridLayoutBuilder(panel);
            layout.addFillColumn();
            layout.addRow();
            layout.addGapRow();
            layout.addRow();
            layout.add(super.createContent(details, panel), 0, 0);
            layout.add(ComponentFactory.addTo(checkBox, panel), 2, 0, true, true, false, false);
            return panel;
        }
    }

    /**
     * A message dialog whose buttons are one or two answers and Cancel.
     */
    private static final class QuestionDialog extends MessageDialog {
        private final String firstLabel;
        private final String secondLabel;
        private final boolean cancelDefault;

        QuestionDialog(int style, String title, String message, String details, String firstLabel, String secondLabel,
                       boolean cancelDefault, ParentWindow owner) {
            super(0, style, title, message, details, owner);
            this.firstLabel = firstLabel;
            this.secondLabel = secondLabel;
            this.cancelDefault = cancelDefault;
        }

        @Override
        protected JButton createButton(ButtonHandler handler, ComponentBatch batch) {
            JButton first = buildButton(firstLabel, MessageDialog.YES, ButtonRole.DEFAULT, handler, batch);
            if (secondLabel != null) {
                buildButton(secondLabel, MessageDialog.NO, ButtonRole.DEFAULT, handler, batch);
            }
            JButton cancel = buildButton(UIManager.getString("OptionPane.cancelButtonText"), MessageDialog.CANCEL, ButtonRole.DEFAULT, handler, batch);
            return cancelDefault ? cancel : first;
        }
    }
}
