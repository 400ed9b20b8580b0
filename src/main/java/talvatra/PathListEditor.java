/*
 * Keeps an ordered list of directories in a Swing list model and builds the panel that edits it: a
 * scrolling list above an Add and a Remove button. Add opens a directory chooser and appends the
 * chosen directory unless it is already listed; Remove drops the selected rows. A selection
 * listener, and setEnabled, keep Remove enabled only while the list is enabled and has a
 * selection. getValues and setRoots use only the model, which exists from construction on.
 */
package talvatra;

import java.awt.Container;
import java.awt.Dimension;
import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Edits a list of directories: Add chooses a directory, Remove drops the selected ones.
 * createComponent must run before the other methods.
 */
final class PathListEditor {
    private final ParentWindow parent;
    /**
     * Created with the editor, so roots can be set or read even before the panel is built.
     */
    private final DefaultListModel model = new DefaultListModel();
    private JList list;
    private JButton addButton;
    private JButton removeButton;

    PathListEditor(ParentWindow parent) {
        this.parent = parent;
    }

    JComponent createComponent(Container container) {
        JComponent panel = ComponentFactory.createPanel(container);
        list = new JList(model);
        ScrollPaneWrapper scrollPane = ScrollPaneWrapper.wrap(list, new Dimension(300, 150), panel);
        addButton = LabelledComponent.create(new AddTask(this), panel);
        removeButton = LabelledComponent.create(new RemoveTask(this), panel);
        list.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                updateButtons();
            }
        });

        GridLayoutBuilder builder = new GridLayoutBuilder(panel);
        builder.addFillColumn();
        builder.addGapColumn();
        builder.addColumn();
        builder.addRow();
        builder.addGapRow();
        builder.addRow();
        builder.addFillRow();
        // The list fills the first row; the two buttons share the row below the gap row.
        builder.add(scrollPane, 0, 0, 4, 1);
        builder.add(addButton, 0, 2, true, true, true, false);
        builder.add(removeButton, 2, 2, true, true, true, false);
        // Sets the starting state of Remove; nothing is selected yet, so it starts disabled.
        updateButtons();
        return panel;
    }

    void addComponents(ComponentBatch batch) {
        batch.add(addButton);
        batch.add(removeButton);
    }

    /**
     * The listed directories (Files), in their order.
     */
    Collection getRoots() {
        // Returns a fresh list, so a caller that changes it leaves the editor's model as it was.
        return getValues();
    }

    List getValues() {
        List values = new ArrayList();
        for (int i = 0; i < model.size(); i++) {
            values.add(model.get(i));
        }
        return values;
    }

    void setRoots(List roots) {
        model.clear();
        for (Object root : roots) {
            model.addElement(root);
        }
    }

    void setEnabled(boolean enabled) {
        list.setEnabled(enabled);
        addButton.setEnabled(enabled);
        // Same rule as updateButtons: Remove needs both the enabled state and a selected row.
        removeButton.setEnabled(enabled && list.getSelectedIndex() >= 0);
    }

    private void updateButtons() {
        // Reads the list's enabled flag, so after setEnabled(false) a selection change cannot
        // switch Remove back on.
        removeButton.setEnabled(list.isEnabled() && list.getSelectedIndex() >= 0);
    }

    private void addDirectory() {
        JFileChooser chooser = new JFileChooser();
        chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        if (chooser.showOpenDialog(parent.getWindow()) == JFileChooser.APPROVE_OPTION) {
            File directory = chooser.getSelectedFile();
            // The check uses File.equals on the paths, so choosing the same path twice lists it
            // once, while the same directory spelled another way is listed again.
            if (!model.contains(directory)) {
                model.addElement(directory);
            }
        }
    }

    private void removeSelected() {
        int[] indices = list.getSelectedIndices();
        // Removes from the highest index down, so each removal leaves the lower indices still to
        // do in place; with rows 1 and 3 selected, removing 1 first would move the old row 3 to
        // index 2.
        for (int i = indices.length - 1; i >= 0; i--) {
            model.remove(indices[i]);
        }
    }

    /**
     * Each button gets its label and description from a Task, whose run calls back into the
     * editor.
     */
    private static final class AddTask extends Task {
        private final PathListEditor editor;

        AddTask(PathListEditor editor) {
            this.editor = editor;
            setLabel("Add...");
            setDescription("Adds a directory to the list.");
        }

        public void run() {
            editor.addDirectory();
        }
    }

    private static final class RemoveTask extends Task {
        private final PathListEditor editor;

        RemoveTask(PathListEditor editor) {
            this.editor = editor;
            setLabel("Remove");
            setDescription("Removes the selected directories from the list.");
        }

        public void run() {
            editor.removeSelected();
        }
    }
}
