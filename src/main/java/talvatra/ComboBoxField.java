package talvatra;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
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

    /**
     * Whether the field is in use (editable) and holds a selection.
     */
    public boolean hasValue() {
        return comboBox.isEditable() && comboBox.getSelectedItem() != null;
    }

    /**
     * Replaces the items; the first one becomes selected, and the listeners hear of it once the
     * new items are in.
     */
    public void setItems(List items) {
        comboBox.setModel(new DefaultComboBoxModel(items.toArray()));
        changed();
    }

    public void setSelectedIndex(int index) {
        comboBox.setSelectedIndex(index);
    }

    /**
     * An inactive field can't be used, as when there is nothing to choose.
     */
    public void setActive(boolean active) {
        setEnabled(active);
    }

    /**
     * Takes the text typed into an editable combo box as its selection.
     */
    public void acceptSelection() {
        if (comboBox.isEditable()) {
            comboBox.setSelectedItem(comboBox.getEditor().getItem());
        }
    }

    /**
     * Gives the combo box the keyboard focus when it is first shown.
     */
    public void focusComponent() {
        comboBox.addHierarchyListener(new HierarchyListener() {
            public void hierarchyChanged(HierarchyEvent e) {
                if ((e.getChangeFlags() & HierarchyEvent.SHOWING_CHANGED) != 0 && comboBox.isShowing()) {
                    comboBox.removeHierarchyListener(this);
                    comboBox.requestFocusInWindow();
                }
            }
        });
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
