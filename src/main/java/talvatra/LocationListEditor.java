/*
 * A Swing editor for an ordered list of additional locations. loadFrom copies the given locations
 * into a list model, the four buttons change that model through EditTask actions, and saveTo
 * replaces the locations' list with the model's contents, so nothing is written back until saveTo
 * is called. Every selection change calls updateButtons, which enables only the buttons that make
 * sense for the selected row. createComponent places the list beside a column of the buttons, and
 * addButtons hands the same four buttons to a batch.
 */
package talvatra;

import java.awt.Container;
import java.awt.GridLayout;
import java.util.Collections;
import java.util.Iterator;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Edits the additional repository locations the transactions view watches: a list with Add
 * (asks for a URL), Remove, Move Up and Move Down.
 */
final class LocationListEditor {
    private final ParentWindow parentWindow;
    private final DefaultListModel model = new DefaultListModel();
    private final JList list = new JList(model);
    private final JButton addButton = new JButton(new EditTask(this, EditTask.ADD, "Add..."));
    private final JButton removeButton = new JButton(new EditTask(this, EditTask.REMOVE, "Remove"));
    private final JButton upButton = new JButton(new EditTask(this, EditTask.UP, "Move Up"));
    private final JButton downButton = new JButton(new EditTask(this, EditTask.DOWN, "Move Down"));

    /**
     * The project's change sets and the operation context are not needed to edit the list.
     */
    LocationListEditor(ChangeSetContext changeSetContext, OperationContext operationContext, ParentWindow parentWindow) {
        this.parentWindow = parentWindow;
        list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        list.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                updateButtons();
            }
        });
        // Nothing is selected yet, so this first call disables Remove, Move Up and Move Down.
        updateButtons();
    }

    JComponent createComponent(Container parent) {
        JComponent panel = ComponentFactory.createPanel(parent);
        ScrollPaneWrapper scrollPane = new ScrollPaneWrapper(list, panel);
        JComponent buttons = ComponentFactory.createPanel(panel);
        buttons.setLayout(new GridLayout(0, 1, 0, 4));
        buttons.add(addButton);
        buttons.add(removeButton);
        buttons.add(upButton);
        buttons.add(downButton);
        GridLayoutBuilder layout = new GridLayoutBuilder(panel);
        layout.addFillColumn();
        layout.addGapColumn();
        layout.addColumn();
        layout.addFillRow();
        layout.add(scrollPane, 0, 0);
        layout.add(buttons, 0, 2, true, true, true, false);
        return panel;
    }

    void addButtons(ComponentBatch batch) {
        batch.add(addButton);
        batch.add(removeButton);
        batch.add(upButton);
        batch.add(downButton);
    }

    void loadFrom(AdditionalLocations locations) {
        // Clearing first makes a second load replace the entries instead of appending to them.
        model.clear();
        for (Iterator it = locations.getLocations().iterator(); it.hasNext(); ) {
            model.addElement(it.next());
        }
        updateButtons();
    }

    void saveTo(AdditionalLocations locations) {
        locations.getLocations().clear();
        // The model's order is what gets saved, so Move Up and Move Down decide the stored order;
        // clearing first drops removed entries.
        locations.getLocations().addAll(Collections.list(model.elements()));
    }

    void add() {
        RepositoryBrowsePage dialog = new RepositoryBrowsePage(parentWindow);
        // Cancelling the dialog or choosing nothing leaves the list as it is.
        if (!dialog.showModal() || dialog.getSelectedLocation() == null) {
            return;
        }
        AdditionalLocation location = new AdditionalLocation(dialog.getSelectedLocation(), null);
        // The contains check uses equals, so a location already listed is not added twice but is
        // still selected and scrolled into view.
        if (!model.contains(location)) {
            model.addElement(location);
        }
        list.setSelectedValue(location, true);
    }

    void remove() {
        int index = list.getSelectedIndex();
        if (index >= 0) {
            model.remove(index);
            // Selects the row that took the removed one's place, or the new last row: removing
            // index 2 of 3 selects index 1, and emptying the list passes -1, which clears the
            // selection.
            list.setSelectedIndex(Math.min(index, model.getSize() - 1));
        }
    }

    void move(int offset) {
        int index = list.getSelectedIndex();
        int target = index + offset;
        // Keeps the first row from moving up and the last from moving down: index 0 with offset -1
        // gives target -1, and nothing happens.
        if (index >= 0 && target >= 0 && target < model.getSize()) {
            // Removing and reinserting at index plus or minus one swaps the row with its
            // neighbour.
            Object item = model.remove(index);
            model.add(target, item);
            list.setSelectedIndex(target);
        }
    }

    void updateButtons() {
        int index = list.getSelectedIndex();
        removeButton.setEnabled(index >= 0);
        upButton.setEnabled(index > 0);
        // With 3 rows, the last one (index 2) fails index < 2, so Move Down is disabled there.
        downButton.setEnabled(index >= 0 && index < model.getSize() - 1);
    }

    /**
     * One of the editor's buttons.
     */
    private static final class EditTask extends Task {
        static final int ADD = 0;
        static final int REMOVE = 1;
        static final int UP = 2;
        static final int DOWN = 3;

        private final LocationListEditor owner;
        private final int kind;

        EditTask(LocationListEditor owner, int kind, String label) {
            this.owner = owner;
            this.kind = kind;
            setLabel(label);
        }

        @Override
        public void run() {
            if (kind == ADD) {
                owner.add();
            } else if (kind == REMOVE) {
                owner.remove();
            } else {
                // Any kind other than ADD or REMOVE is treated as a move: UP moves by -1, and
                // everything else moves by +1.
                owner.move(kind == UP ? -1 : 1);
            }
        }
    }
}
