package talvatra;

import java.awt.Container;

import javax.swing.JComponent;

import org.jetbrains.annotations.NotNull;

/**
 * Asks for a new name of one item. OK turns the name into an operation through createOperation;
 * while that gives none, the dialog stays open.
 */
abstract class NameDialog extends Dialog {
    private final String label;
    private TextField nameField;
    private Applier result;

    protected NameDialog(String title, String label, @NotNull ParentWindow parentWindow) {
        super(Dialog.OK_BUTTON | Dialog.CANCEL_BUTTON | Dialog.MODAL, parentWindow);
        this.label = label;
        setTitle(title);
    }

    protected abstract String getCurrentName();

    /**
     * The operation for the new name; null when the name cannot be used (after showError).
     */
    protected abstract Applier createOperation(String newName);

    @Override
    @NotNull
    protected JComponent createComponent(@NotNull Container parent) {
        JComponent panel = ComponentFactory.createPanel(parent);
        nameField = TextField.createLeft(label, panel);
        nameField.setColumns2(30);
        nameField.setText(getCurrentName());

        GridLayoutBuilder grid = new GridLayoutBuilder(panel);
        grid.addColumn();
        grid.addGapColumn();
        grid.addFillColumn();
        grid.addRow();
        grid.add(nameField.getLabel(), 0, 0, true, false, false, false);
        grid.add(nameField.getComponent(), 0, 2, true, false, true, false);
        return panel;
    }

    @Override
    protected void accept() {
        Applier operation = createOperation(nameField.requireValue());
        if (operation == null) {
            nameField.requestFocus();
            return;
        }
        result = operation;
        close(OK);
    }

    protected void showError(String message) {
        Dialogs.showError(getTitle(), message, null, false, getParentWindow());
    }

    /**
     * The operation for the chosen name; null unless the dialog was closed with OK.
     */
    public Applier getResult() {
        return result;
    }
}
