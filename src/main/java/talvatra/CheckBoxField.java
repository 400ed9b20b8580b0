/*
 * Wraps one JCheckBox as a labeled field whose box carries its own text. The base class gets the
 * box through createComponent and its enabled state through updateEnabledState, and changed()
 * hands a change on to the field's listeners through fireChange.
 */
package talvatra;

import java.awt.Container;

import javax.swing.JCheckBox;
import javax.swing.JComponent;

import org.jetbrains.annotations.NotNull;

/**
 * A check box field; the box carries its own text, so there is no separate label.
 */
public class CheckBoxField extends AbstractLabeledField {
    private final JCheckBox checkBox;

    public CheckBoxField(String text, @NotNull Container parent) {
        // No label is passed up, since the box shows its text itself.
        super(null, parent);
        checkBox = new JCheckBox(text);
        ComponentFactory.addTo(checkBox, parent);
        checkBox.addItemListener(new CheckBoxChangeListener(this));
    }

    @Override
    @NotNull
    protected JComponent createComponent(@NotNull Container parent) {
        return checkBox;
    }

    @Override
    protected void updateEnabledState() {
        checkBox.setEnabled(isEnabled());
    }

    public boolean isSelected() {
        return checkBox.isSelected();
    }

    public void setSelected(boolean selected) {
        checkBox.setSelected(selected);
    }

    /**
     * Gives the same state as isSelected, and setChecked sets it through setSelected, so both
     * pairs of names stay in step.
     */
    public boolean isChecked() {
        return isSelected();
    }

    public void setChecked(boolean checked) {
        setSelected(checked);
    }

    public void setText(String text) {
        checkBox.setText(text);
    }

    void changed() {
        fireChange();
    }
}
