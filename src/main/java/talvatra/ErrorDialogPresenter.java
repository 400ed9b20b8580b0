package talvatra;

import javax.swing.JComponent;

/**
 * Shows the error of a field whose input cannot be used, then puts the focus into that field.
 */
final class ErrorDialogPresenter {
    private final ParentWindow parent;

    ErrorDialogPresenter(ParentWindow parent) {
        this.parent = parent;
    }

    void show(CommandException exception) {
        Dialogs.showError("Invalid Input", exception.getMessage(), exception.getHint(), false, parent);
        Object component = exception.getComponent();
        if (component instanceof ChangeSource) {
            ((ChangeSource) component).requestFocus();
        } else if (component instanceof JComponent) {
            ((JComponent) component).requestFocusInWindow();
        }
    }
}
