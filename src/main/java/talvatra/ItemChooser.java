package talvatra;

import java.awt.Component;
import java.awt.Container;
import java.util.Iterator;
import java.util.List;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

import org.jetbrains.annotations.NotNull;

/**
 * A labelled drop-down choice among items; subclasses give each item's label.
 */
abstract class ItemChooser extends ComboBoxField {
    protected ItemChooser(String label, @NotNull Container parent) {
        super(label, parent);
        getComboBox().setRenderer(new LabelRenderer(this));
    }

    /**
     * The text shown for an item.
     */
    protected abstract String labelFor(Object item);

    /**
     * Replaces the items; the first one becomes selected.
     */
    public void setItems(List items) {
        removeAllItems();
        for (Iterator it = items.iterator(); it.hasNext(); ) {
            addItem(it.next());
        }
    }

    /**
     * The field whose changes tell that another item was chosen.
     */
    public ChangeSource getSource() {
        return this;
    }

    /**
     * Shows each item by its label.
     */
    static final class LabelRenderer extends DefaultListCellRenderer {
        final ItemChooser owner;

        LabelRenderer(ItemChooser owner) {
            this.owner = owner;
        }

        @Override
        public Component getListCellRendererComponent(JList list, Object value, int index, boolean selected, boolean focused) {
            return super.getListCellRendererComponent(list, value != null ? owner.labelFor(value) : "", index, selected, focused);
        }
    }
}
