/*
 * Modal confirmation dialog that lays out three labelled rows (root, target, selection) and a
 * remove check box in a grid. Showing it through isConfirmed gives the user's answer;
 * isRemoveRequested reports the box's state as copied by captureResult.
 */
package talvatra;

import java.awt.Container;

import javax.swing.JComponent;

import org.jetbrains.annotations.NotNull;

/**
 * Asks before changing the items below a root: shows what is changed and where, and offers to
 * remove the items that are there now.
 */
final class ConfirmationDialog extends BaseDialog {
    private final Object root;
    private final Object target;
    private final Object flags;
    private final boolean removeByDefault;
    private CheckBoxField removeBox;
    /**
     * Stays false until captureResult copies the check box state.
     */
    private boolean removeRequested;

    ConfirmationDialog(Object root, boolean removeByDefault, String message, Object target, Object flags) {
        super(2160, "Confirm", message, new ParentWindow());
        this.root = root;
        this.target = target;
        this.flags = flags;
        this.removeByDefault = removeByDefault;
        setTitle("Confirm");
    }

    @NotNull
    protected JComponent createComponent(@NotNull Container parent) {
        JComponent panel = ComponentFactory.createPanel(parent);
        CheckBox rootField = CheckBox.create("Items below:", panel);
        rootField.setText(String.valueOf(root));
        CheckBox targetField = CheckBox.create("Target:", panel);
        // A null target shows as an empty field rather than the text "null"; the selection row
        // below does the same.
        targetField.setText(target != null ? String.valueOf(target) : "");
        CheckBox flagsField = CheckBox.create("Selection:", panel);
        flagsField.setText(flags != null ? String.valueOf(flags) : "");
        removeBox = new CheckBoxField("Remove the current items first", panel);
        removeBox.setSelected(removeByDefault);
        // Three columns (label, gap, field) and four rows separated by gap rows, so content sits
        // in rows 0, 2, 4 and 6, with fields in column 2.
        GridLayoutBuilder builder = new GridLayoutBuilder(panel);
        builder.addColumn();
        builder.addGapColumn();
        builder.addFillColumn();
        builder.addRow();
        builder.addGapRow();
        builder.addRow();
        builder.addGapRow();
        builder.addRow();
        builder.addGapRow();
        builder.addRow();
        builder.add(rootField.getLabel(), 0, 0);
        builder.add(rootField.getComponent(), 0, 2);
        builder.add(targetField.getLabel(), 2, 0);
        builder.add(targetField.getComponent(), 2, 2);
        builder.add(flagsField.getLabel(), 4, 0);
        builder.add(flagsField.getComponent(), 4, 2);
        // Placed at row 6, column 0 with spans 1 and 3, so the check box covers the label, gap and
        // field columns.
        builder.add(removeBox.getComponent(), 6, 0, 1, 3);
        return panel;
    }

    protected void captureResult() {
        // Reads the box once here, so later calls to isRemoveRequested return this stored value.
        removeRequested = removeBox.isSelected();
    }

    /**
     * Shows the dialog; true when the user confirmed.
     */
    boolean isConfirmed() {
        return showModal();
    }

    boolean isRemoveRequested() {
        return removeRequested;
    }
}
