/*
 * Form asking for a lock comment and two options, steal existing locks and update before locking.
 * Its buttons are lock-and-edit, view read-only and cancel. createCenterPanel builds the widgets,
 * captureValues copies their state into plain fields, and the getters return those copies. Callers
 * must read the getters after values are captured; before that they return null and false.
 */
package talvatra;

import java.awt.Container;

import javax.swing.JButton;
import javax.swing.JComponent;

final class PatchOptionsPanel extends FormPanel
{
    private final DialogButtons buttonBar = new DialogButtons();
    /**
     * Builds the comment area, receiving the label, the dialog's parent window and the target
     * panel.
     */
    private final MessageAreaFactory fieldFactory;
    private TextComponentBase textField;
    private CheckBoxField checkBox;
    private CheckBoxField recursiveBox;
    /**
     * Copies set by captureValues. checkBoxSelected mirrors the steal-locks box, and
     * recursiveSelected mirrors the update-before-lock box.
     */
    private String selectedText;
    private boolean checkBoxSelected;
    private boolean recursiveSelected;

    public PatchOptionsPanel(final String title, final MessageAreaFactory fieldFactory, final ParentWindow parentWindow)
    {
        super(2160, LockTexts.openLockedFileLabel(), title, parentWindow);
        if (title == null)
            throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        if (fieldFactory == null)
            throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
        if (parentWindow == null)
            throw new IllegalArgumentException("Argument 2 for @NotNull parameter must not be null");
        this.fieldFactory = fieldFactory;
        this.setTitle(LockTexts.lockFilesLabel());
    }

    @Override
    protected JComponent createCenterPanel(final Container container)
    {
        if (container == null)
            throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        final JComponent panel = ComponentFactory.createPanel(container);
        // The comment field is built by the injected factory over the dialog's parent window.
        this.textField = this.fieldFactory.createArea(LockTexts.commentFieldLabel(), this.getParentWindow(), panel);
        this.checkBox = new CheckBoxField(LockTexts.stealLocksOption(), panel);
        this.recursiveBox = new CheckBoxField(LockTexts.updateBeforeLockOption(), panel);
        // Update-before-lock starts checked.
        this.recursiveBox.setSelected(true);
        final ComponentBatch create = ComponentBatch.create();
        this.textField.addComponents(create);
        this.checkBox.addComponents(create);
        this.recursiveBox.addComponents(create);
        create.apply();
        final GridLayoutBuilder gridLayoutBuilder = new GridLayoutBuilder(panel);
        // One fill column. Rows 0, 2, 4 and 6 hold the label, the comment area (the only growing
        // row), the steal-locks box and the update box, with gap rows between them.
        gridLayoutBuilder.addFillColumn();
        gridLayoutBuilder.addRow();
        gridLayoutBuilder.addGapRow();
        gridLayoutBuilder.addFillRow();
        gridLayoutBuilder.addGapRow();
        gridLayoutBuilder.addRow();
        gridLayoutBuilder.addGapRow();
        gridLayoutBuilder.addRow();
        gridLayoutBuilder.add(this.textField.getLabel(), 0, 0, true, true, true, false);
        gridLayoutBuilder.add(this.textField.getComponent(), 2, 0);
        gridLayoutBuilder.add(this.checkBox.getComponent(), 4, 0, true, true, true, false);
        gridLayoutBuilder.add(this.recursiveBox.getComponent(), 6, 0, true, true, true, false);
        if (panel == null)
            throw new IllegalStateException("@NotNull method must not return null");
        return panel;
    }

    @Override
    protected void addButtons(final DialogHost dialogHost)
    {
        if (dialogHost == null)
            throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        final ComponentBatch create = ComponentBatch.create();
        final JButton setDefaultButton = this.buttonBar.addButton(LockTexts.lockAndEditLabel(), 8, ButtonStyle.PRIMARY, this, dialogHost, create);
        this.buttonBar.addButton(LockTexts.viewReadOnlyLabel(), 4, ButtonStyle.PRIMARY, this, dialogHost, create);
        // This button uses the cancel label and the secondary style.
        this.buttonBar.addButton(this.getCancelAction().getLabel(), ButtonStyle.SECONDARY, dialogHost, create);
        // Lock-and-edit becomes the dialog's default button.
        this.setDefaultButton(setDefaultButton);
    }

    @Override
    protected void captureValues()
    {
        // The check boxes are read with isSelected(). The comment text is taken as returned,
        // possibly empty.
        this.selectedText = this.textField.getValue();
        this.checkBoxSelected = this.checkBox.isSelected();
        this.recursiveSelected = this.recursiveBox.isSelected();
    }

    public String getSelectedText()
    {
        return this.selectedText;
    }

    /**
     * True when steal locks was checked at capture time.
     */
    public boolean isCheckBoxSelected()
    {
        return this.checkBoxSelected;
    }

    /**
     * True when update before lock was checked at capture time.
     */
    public boolean isRecursiveSelected()
    {
        return this.recursiveSelected;
    }
}
