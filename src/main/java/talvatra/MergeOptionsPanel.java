/*
 * Holds two merge-option checkboxes, ignore ancestry and force, and copies their values to and
 * from MergeSettings. createPanel must run first, because it creates both boxes. A listener then
 * keeps force enabled only while ignore ancestry is ticked. loadOptions and saveOptions treat the
 * enabled states differently.
 */
package talvatra;

import java.awt.Container;

import javax.swing.JComponent;

import org.jetbrains.annotations.NotNull;

final class MergeOptionsPanel
{
    private final boolean allowAncestry;
    private CheckBoxField ignoreAncestryCheckBox;
    private CheckBoxField forceCheckBox;

    public MergeOptionsPanel(boolean allowAncestry)
    {
        this.allowAncestry = allowAncestry;
    }

    public boolean isIgnoreAncestry()
    {
        return this.ignoreAncestryCheckBox.isSelected();
    }

    public boolean isForce()
    {
        // Force counts only while the box is enabled. Example: stored force true with ignore
        // ancestry off shows force ticked but disabled, and this method returns false.
        return this.forceCheckBox.isEnabled() && this.forceCheckBox.isSelected();
    }

    public JComponent createPanel(Container parent)
    {
        JComponent panel = Components.createPanel(parent);
        this.ignoreAncestryCheckBox = new CheckBoxField(Messages.ignoreAncestryLabel(), panel);
        // Ignore ancestry is enabled only when ancestry is allowed. While it is disabled,
        // loadOptions clears it and saveOptions leaves the stored setting unchanged.
        this.ignoreAncestryCheckBox.setEnabled(this.allowAncestry);
        // Keeps force's enabled state in step with every toggle of ignore ancestry.
        this.ignoreAncestryCheckBox.addChangeListener(new AncestryChangeListener(this));
        this.forceCheckBox = new CheckBoxField(Messages.forceLabel(), panel);

        GridLayoutBuilder layout = new GridLayoutBuilder(panel);
        layout.addGapColumn();
        layout.addFillColumn();
        layout.addRow();
        layout.addGapRow();
        layout.addRow();

        layout.add(this.ignoreAncestryCheckBox.getComponent(), 0, 0, 1, 2, true, true, true, false);
        layout.add(this.forceCheckBox.getComponent(), 2, 1, 1, 1, true, true, true, false);
        return panel;
    }

    public void bindProgress(ComponentBatch binder)
    {
        // Registers both checkboxes with the batch.
        this.ignoreAncestryCheckBox.addComponents(binder);
        this.forceCheckBox.addComponents(binder);
    }

    public void addChangeListener(@NotNull ChangeListener3 listener)
    {
        this.ignoreAncestryCheckBox.addChangeListener(listener);
    }

    public void loadOptions(@NotNull MergeSettings settings)
    {
        this.ignoreAncestryCheckBox.setSelected(this.ignoreAncestryCheckBox.isEnabled() && settings.isIgnoreAncestry());
        this.forceCheckBox.setSelected(settings.isForce());
        // Runs last so that force's enabled state reflects the ignore-ancestry value just loaded.
        this.syncForceState();
    }

    public void saveOptions(@NotNull MergeSettings settings)
    {
        if (this.ignoreAncestryCheckBox.isEnabled())
        {
            settings.setIgnoreAncestry(this.ignoreAncestryCheckBox.isSelected());
        }
        // Force is saved as ticked even while it is disabled, so in the example above true is
        // stored again although isForce returns false.
        settings.setForce(this.forceCheckBox.isSelected());
    }

    // Force is only available while ancestry is ignored.
    final void syncForceState()
    {
        this.forceCheckBox.setEnabled(ignoreAncestryCheckBox.isSelected());
    }
}
