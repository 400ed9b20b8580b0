package talvatra;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;
import javax.swing.JComponent;

import org.jetbrains.annotations.NotNull;

/**
 * A labeled combo box field. When editable, its value is the typed text.
 */
public class ComboBoxField extends AbstractLabeledField {
    private final JComboBox comboBox;

    public ComboBoxField(String label, @NotNull Container parent) {
        super(label, parent);
        comboBox = new JComboBox();
        ComponentFactory.addTo(comboBox, parent);
        attachLabel(comboBox);
        comboBox.addActionListener(new ComboBoxChangeListener(this));
    }

    @Override
    @NotNull
    protected JComponent createComponent(@NotNull Container parent) {
        return comboBox;
    }

    @Override
    protected void updateEnabledState() {
        comboBox.setEnabled(isEnabled());
    }

    public JComboBox getComboBox() {
        return comboBox;
    }

    public void addItem(Object item) {
        comboBox.addItem(item);
    }

    public void removeAllItems() {
        comboBox.removeAllItems();
    }

    public Object getSelectedItem() {
        return comboBox.isEditable() ? comboBox.getEditor().getItem() : comboBox.getSelectedItem();
    }

    public void setSelectedItem(Object item) {
        comboBox.setSelectedItem(item);
    }

    public int getSelectedIndex() {
        return comboBox.getSelectedIndex();
    }

    public void setEditable(boolean editable) {
        comboBox.setEditable(editable);
    }

    void changed() {
        fireChange();
    }

    /**
     * Tells the field's listeners about a new selection.
     */
    static final class ComboBoxChangeListener implements ActionListener {
        private final ComboBoxField field;

        ComboBoxChangeListener(ComboBoxField field) {
            this.field = field;
        }

        public void actionPerformed(ActionEvent e) {
            field.changed();
        }
    }
}
