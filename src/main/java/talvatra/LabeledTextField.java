/*
 * Right-aligned text field followed by a second label, with both placed in one panel. The text
 * field fills column 0, a gap sits in column 1 and the label is in column 2. The second label's
 * enabled state follows the field's.
 */
package talvatra;

import java.awt.Container;

import javax.swing.JComponent;
import javax.swing.JLabel;

import org.jetbrains.annotations.NotNull;

public final class LabeledTextField extends TextField {
    private final String labelText2;
    private JLabel label2;

    public LabeledTextField(String label1, @NotNull String label2, @NotNull JComponent parent) {
        super(label1, true, parent);

        this.labelText2 = label2;
    }

    @Override
    @NotNull
    protected JComponent createComponent(@NotNull Container parent) {
        JComponent component = ComponentFactory.createPanel(parent);
        label2 = ComponentFactory.createLabel(labelText2, component);

        GridLayoutBuilder builder = new GridLayoutBuilder(component);
        builder.addFillColumn();
        builder.addGapColumn();
        builder.addColumn();
        builder.addRow();
        builder.add(super.createComponent(component), 0, 0);
        builder.add(label2, 0, 2);
        return component;
    }

    @Override
    protected void updateEnabledState() {
        // label2 is set in createComponent, so this relies on the component having been created.
        super.updateEnabledState();
        label2.setEnabled(isEnabled());
    }
}
