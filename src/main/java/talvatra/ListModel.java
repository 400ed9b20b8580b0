package talvatra;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JList;

/**
 * A drop-down field of items; subclasses decide how an item is shown. Selecting an item is a
 * change of the field.
 */
public class ListModel extends ChangeSource {
    private final JComboBox comboBox;
    private final JComponent label;

    public ListModel(String tooltip, Container parent) {
        comboBox = new JComboBox();
        label = null;
        comboBox.setToolTipText(tooltip);
        init();
        ComponentFactory.addTo(comboBox, parent);
    }

    /**
     * A list shown in the combo box (and with the label) of a field that is already laid out.
     */
    public ListModel(ComboBoxField field) {
        comboBox = field.getComboBox();
        label = field.getLabel();
        init();
    }

    private void init() {
        comboBox.setRenderer(new ItemRenderer(this));
        comboBox.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    fireChange();
                }
            }
        });
    }

    /**
     * The text shown for an item.
     */
    protected String toDisplayString(Object item) {
        return item != null ? item.toString() : "";
    }

    public JComponent getComponent() {
        return comboBox;
    }

    public JComponent getLabel() {
        return label;
    }

    public ChangeSource getChangeSource() {
        return this;
    }

    public void setItems(List items) {
        comboBox.setModel(new DefaultComboBoxModel(items.toArray()));
    }

    /**
     * The items, in the order shown.
     */
    public List getItems() {
        List items = new ArrayList();
        for (int i = 0; i < comboBox.getItemCount(); i++) {
            items.add(comboBox.getItemAt(i));
        }
        return items;
    }

    public int getItemCount() {
        return comboBox.getItemCount();
    }

    /**
     * Shows the items again, e.g. after their labels changed.
     */
    public void refresh() {
        comboBox.repaint();
    }

    public Object getSelectedItem() {
        return comboBox.getSelectedItem();
    }

    public void setSelectedItem(Object item) {
        comboBox.setSelectedItem(item);
    }

    protected void updateEnabledState() {
        comboBox.setEnabled(isEnabled());
    }

    private static final class ItemRenderer extends DefaultListCellRenderer {
        private final ListModel owner;

        ItemRenderer(ListModel owner) {
            this.owner = owner;
        }

        public Component getListCellRendererComponent(JList list, Object value, int index, boolean selected, boolean focus) {
            // An empty combo box renders its missing selection as null.
            return super.getListCellRendererComponent(list, value != null ? owner.toDisplayString(value) : "", index, selected, focus);
        }
    }
}
