package talvatra;

import javax.swing.JButton;

import org.jetbrains.annotations.NotNull;

/**
 * The button row of a dialog that chooses its own buttons, and the closing of the dialog with the
 * code of the button that was pressed.
 */
final class DialogHost {
    private final Dialog dialog;
    private final ButtonPanelBuilder buttons;

    DialogHost(@NotNull Dialog dialog, @NotNull ButtonPanelBuilder buttons) {
        this.dialog = dialog;
        this.buttons = buttons;
    }

    public JButton addButton(@NotNull Task task, @NotNull ButtonStyle style) {
        JButton button = buttons.addButton(task, ButtonPosition.TRAILING);
        button.setDefaultCapable(style == ButtonStyle.PRIMARY);
        return button;
    }

    /**
     * Closes the dialog; its exit code is the given code.
     */
    public void close(int code) {
        dialog.close(code);
    }
}
