package talvatra;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;

import org.jetbrains.annotations.NotNull;

/**
 * Edits an ordered list of items. Either the user picks the items from a second list of available
 * ones (items that subclasses call editable stay available and are added as copies), or adds paths
 * of a source with a directory chooser. Selected items can be removed and moved up or down.
 */
class ListEditor<T> {
    private static final int VIEWPORT_WIDTH = 250;
    private final boolean reorderable;
    private final ListSource source;
    private final List<AbstractButton> buttons = new ArrayList<AbstractButton>();
    private ConnectionList chosen;
    private ConnectionList available;
    private TableSelection selection;
    private TableSelection availableSelection;
    private Listener listener;

    /**
     * An editor that picks from available items; reorderable offers moving them up and down.
     */
    ListEditor(boolean reorderable) {
        this.reorderable = reorderable;
        this.source = null;
    }

    /**
     * An editor of the list whose Add button asks for a directory to add to the source's paths.
     */
    ListEditor(@NotNull ConnectionList list, @NotNull ListSource source) {
        this.reorderable = true;
        this.source = source;
        this.chosen = list;
        this.selection = new TableSelection(list.getTable());
        installContextMenu();
    }

    /**
     * The column of the two lists; a plain text column unless a subclass gives its own.
     */
    protected Row2 createColumn(String title) {
        return new BaseTextColumn(title) {
            public String getText(Object value) {
                return String.valueOf(value);
            }
        };
    }

    /**
     * The context menu of the edited list: remove and, when reorderable, move up and down.
     */
    protected void buildContextMenu(PopupMenuBuilder builder) {
        builder.add(createRemoveAction());
        if (reorderable) {
            builder.add(new MoveTask(this, -1));
            builder.add(new MoveTask(this, 1));
        }
    }

    /**
     * Editable items stay available when added; a copy of them goes into the list.
     */
    protected boolean isEditable(T item) {
        return false;
    }

    protected T cloneItem(@NotNull T item) {
        return item;
    }

    /**
     * Builds the available list, the buttons and the edited list (titled title, or "Selected").
     */
    public JComponent createList(String title, Container parent) {
        JComponent panel = ComponentFactory.createPanel(parent);
        available = ConnectionList.create(Collections.singletonList(createColumn("Available")));
        chosen = ConnectionList.create(Collections.singletonList(createColumn(title != null ? title : "Selected")));
        availableSelection = new TableSelection(available.getTable());
        selection = new TableSelection(chosen.getTable());
        installContextMenu();
        // Side by side, two tables of Swing's default width would be wider than a small screen.
        for (ConnectionList list : new ConnectionList[] {available, chosen}) {
            list.getTable().setPreferredScrollableViewportSize(new Dimension(VIEWPORT_WIDTH,
                    list.getTable().getPreferredScrollableViewportSize().height));
        }

        JScrollPane availablePane = new ScrollPaneWrapper(available.getTable(), panel);
        JComponent buttonColumn = ComponentFactory.createPanel(panel);
        buttonColumn.setLayout(new GridLayout(0, 1, 0, 4));
        Task add = new AddTask(this);
        availableSelection.add(add);
        addButton(add, buttonColumn);
        addButton(createRemoveAction(), buttonColumn);
        if (reorderable) {
            addButton(new MoveTask(this, -1), buttonColumn);
            addButton(new MoveTask(this, 1), buttonColumn);
        }
        TableDoubleClickBinder.bind(available.getTable(), add);
        JScrollPane chosenPane = new ScrollPaneWrapper(chosen.getTable(), panel);

        GridLayoutBuilder builder = new GridLayoutBuilder(panel);
        builder.addFillColumn();
        builder.addGapColumn();
        builder.addColumn();
        builder.addGapColumn();
        builder.addFillColumn();
        builder.addFillRow();
        builder.add(availablePane, 0, 0);
        builder.add(buttonColumn, 0, 2, true, false, true, false);
        builder.add(chosenPane, 0, 4);
        return panel;
    }

    /**
     * The buttons of a single edited list: the extra actions, then Add, Remove, Move Up and Move
     * Down.
     */
    public JComponent createButtonPanel(List extraActions, Container parent) {
        JComponent panel = ComponentFactory.createPanel(parent);
        panel.setLayout(new GridLayout(0, 1, 0, 4));
        for (Iterator it = extraActions.iterator(); it.hasNext(); ) {
            addButton((Task) it.next(), panel);
        }
        addButton(new ChooseTask(this), panel);
        addButton(createRemoveAction(), panel);
        addButton(new MoveTask(this, -1), panel);
        addButton(new MoveTask(this, 1), panel);
        return panel;
    }

    /**
     * Shows the given items in the edited list and the rest of the available ones beside it.
     */
    public void setItems(List selected, List availableItems) {
        chosen.setItems(new ItemList(selected));
        List rest = new ArrayList();
        for (Object item : availableItems) {
            if (isEditable((T) item) || !selected.contains(item)) {
                rest.add(item);
            }
        }
        available.setItems(new ItemList(rest));
    }

    /**
     * The edited items in order.
     */
    public List getItems() {
        return chosen.getItems().getItems();
    }

    public TableSelection getSelection() {
        return selection;
    }

    public ConnectionList getConnections() {
        return chosen;
    }

    public BaseTable getTable() {
        return chosen.getTable();
    }

    /**
     * Told of every change the editor makes; null for none.
     */
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void addComponents(ComponentBatch batch) {
        for (AbstractButton button : buttons) {
            batch.add(button);
        }
    }

    /**
     * Gives the buttons their mnemonics through the batch.
     */
    public void setBatch(ComponentBatch batch) {
        addComponents(batch);
        batch.apply();
    }

    private Task createRemoveAction() {
        Task remove = new RemoveTask(this);
        selection.add(remove);
        return remove;
    }

    private void addButton(Task action, Container parent) {
        JButton button = new JButton(action);
        buttons.add(button);
        parent.add(button);
    }

    private void installContextMenu() {
        PopupMenuBuilder builder = new PopupMenuBuilder("list.context", false);
        buildContextMenu(builder);
        JPopupMenu menu = builder.build().getPopupMenu();
        chosen.getTable().addMouseListener(new PopupListener(menu));
    }

    void changed() {
        if (listener != null) {
            listener.onEvent(chosen.getItems());
        }
    }

    /**
     * Adds the selected available items before the selected edited item, or at the end.
     */
    void addSelected() {
        List picked = availableSelection.getSelectedItems();
        ItemList items = chosen.getItems();
        int index = selection.getIndex();
        List added = new ArrayList();
        for (Object item : picked) {
            Object entry = item;
            if (isEditable((T) item)) {
                entry = cloneItem((T) item);
            } else {
                available.getItems().remove(item);
            }
            if (index >= 0) {
                items.add(index++, entry);
            } else {
                items.add(entry);
            }
            added.add(entry);
        }
        TableUtils.setSelectedItems(chosen.getTable(), added);
        changed();
    }

    /**
     * Removes the selected edited items; items that are not editable go back to the available
     * list.
     */
    void removeSelected() {
        int[] indexes = selection.getIndexes();
        ItemList items = chosen.getItems();
        for (int i = indexes.length - 1; i >= 0; i--) {
            Object item = items.remove(indexes[i]);
            if (available != null && !isEditable((T) item)) {
                available.getItems().add(item);
            }
        }
        changed();
    }

    /**
     * Moves the one selected item up (-1) or down (1).
     */
    void move(int step) {
        int index = selection.getIndex();
        ItemList items = chosen.getItems();
        int target = index + step;
        if (index < 0 || target < 0 || target >= items.size()) {
            return;
        }
        Object item = items.remove(index);
        items.add(target, item);
        TableUtils.setSelectedItems(chosen.getTable(), Collections.singletonList(item));
        changed();
    }

    /**
     * Asks for a directory, starting where the source says, and adds it to the source's paths.
     */
    void choose() {
        JFileChooser chooser = new JFileChooser(source.getStartDirectory(null));
        chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        if (chooser.showOpenDialog(getTable()) != JFileChooser.APPROVE_OPTION) {
            return;
        }
        File directory = chooser.getSelectedFile();
        ItemList paths = source.getPaths();
        if (!paths.contains(directory)) {
            paths.add(directory);
        }
        TableUtils.setSelectedItems(getTable(), Collections.singletonList(directory));
        changed();
    }

    private static final class AddTask extends Task {
        private final ListEditor editor;

        AddTask(ListEditor editor) {
            this.editor = editor;
            setLabel("Add");
        }

        @Override
        protected boolean isAvailable() {
            return super.isAvailable() && editor.availableSelection.count() > 0;
        }

        public void run() {
            editor.addSelected();
        }
    }

    private static final class ChooseTask extends Task {
        private final ListEditor editor;

        ChooseTask(ListEditor editor) {
            this.editor = editor;
            setLabel("Add...");
        }

        public void run() {
            editor.choose();
        }
    }

    private static final class RemoveTask extends Task {
        private final ListEditor editor;

        RemoveTask(ListEditor editor) {
            this.editor = editor;
            setLabel("Remove");
        }

        @Override
        protected boolean isAvailable() {
            return super.isAvailable() && editor.selection.count() > 0;
        }

        public void run() {
            editor.removeSelected();
        }
    }

    private static final class MoveTask extends Task {
        private final ListEditor editor;
        private final int step;

        MoveTask(ListEditor editor, int step) {
            this.editor = editor;
            this.step = step;
            setLabel(step < 0 ? "Move Up" : "Move Down");
            editor.selection.add(this);
        }

        @Override
        protected boolean isAvailable() {
            int index = editor.selection.getIndex();
            int target = index + step;
            return super.isAvailable() && editor.selection.count() == 1 && target >= 0
                    && target < editor.chosen.getItems().size();
        }

        public void run() {
            editor.move(step);
        }
    }
}
