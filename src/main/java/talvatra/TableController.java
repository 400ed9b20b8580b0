package talvatra;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.KeyStroke;
import javax.swing.table.TableModel;

/**
 * An editable list: a table of items with add, edit and delete actions and a column of buttons for
 * them (and for extra actions). The owner holds the items and adds or edits one on request.
 */
final class TableController {
    private final BaseTable table;
    private final Selection3 selection;
    private final Object valueHolder;
    private final List<AbstractButton> buttons = new ArrayList<AbstractButton>();
    private Task editAction;
    private Task deleteAction;

    TableController(TableModel model, Object valueHolder) {
        this.table = BaseTable.create(model);
        this.selection = Selection3.create(table);
        this.valueHolder = valueHolder;
    }

    Selection3 getSelection() {
        return selection;
    }

    /** The owner of the items. */
    Object getValueHolder() {
        return valueHolder;
    }

    BaseTable getTable() {
        return table;
    }

    /** The action of the Delete key and the Delete button; it needs a selected row. */
    void setDeleteAction(TableAction action) {
        deleteAction = action;
        action.setLabel(Labels.getDeleteButtonText());
        action.setFlag(BaseTable.MODE_SELECTED);
        selection.register(action);
        ComponentSizing.bindKey(table, action, KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0), "talvatra.deleteItem",
                JComponent.WHEN_FOCUSED);
    }

    /** The action of the Edit button. */
    void setEditAction(Task action) {
        editAction = action;
        selection.register(action);
    }

    /**
     * The column of buttons: the extra actions (toggles as toggle buttons), then Add (for an owner
     * that is an ItemEditor), Edit and Delete. Such an owner edits the items unless an edit action
     * was given.
     */
    JComponent createComponent(List extraActions, Container parent) {
        JPanel panel = new JPanel(new GridLayout(0, 1, 0, 4));
        List actions = new ArrayList(extraActions);
        if (valueHolder instanceof ItemEditor) {
            actions.add(new ItemEditAction(this, true));
            if (editAction == null) {
                setEditAction(new ItemEditAction(this, false));
            }
        }
        if (editAction != null) {
            actions.add(editAction);
        }
        if (deleteAction != null) {
            actions.add(deleteAction);
        }
        for (Iterator it = actions.iterator(); it.hasNext(); ) {
            Task action = (Task) it.next();
            AbstractButton button = action.isToggle() ? new JToggleButton(action) : new JButton(action);
            buttons.add(button);
            panel.add(button);
        }
        JComponent holder = ComponentFactory.createPanel(parent);
        holder.setLayout(new BorderLayout());
        holder.add(panel, BorderLayout.NORTH);
        return holder;
    }

    /**
     * Lays out the table's scroll pane and its button column side by side in their common parent:
     * the table takes the free space, the buttons keep to the top.
     */
    static void layoutWithButtons(JComponent scrollPane, JComponent buttons) {
        GridLayoutBuilder builder = new GridLayoutBuilder(scrollPane.getParent());
        builder.addFillColumn();
        builder.addGapColumn();
        builder.addColumn();
        builder.addFillRow();
        builder.add(scrollPane, 0, 0);
        builder.add(buttons, 0, 2, true, true, true, false);
    }

    /** Adds the buttons to the batch, which gives them mnemonics. */
    void addComponents(ComponentBatch batch) {
        for (AbstractButton button : buttons) {
            batch.add(button);
        }
    }
}
