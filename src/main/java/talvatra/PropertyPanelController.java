/*
 * Owns the log window's revision table. createTable builds a PropertyPanel that fills in the
 * table, model and search field, then creates the updater that links the selection state, search
 * field and model. Selection changes from the updater pass through SelectionListener to the
 * listeners added with addSelectionListener(LogSelectionListener2). getSelection, setSelection,
 * setFiltered, refresh, reset, setPopupMenu, setStatus, installRenderer and the SelectionListener2
 * overload all use table or updater, so they work only after createTable.
 */
package talvatra;

import java.awt.Container;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JPopupMenu;

import org.jetbrains.annotations.NotNull;

public final class PropertyPanelController
    implements LogPanelController
{

    /**
     * Shared with the table model built in createTableModel; setSelection also writes to it.
     */
    final TableSelectionState tableSelection = new TableSelectionState();
    private final LogEntryList selectionState = new LogEntryList();
    final ColorScheme repository;
    final TextFormatter formatter;
    /**
     * LogSelectionListener2 instances that SelectionNotifier calls, in the order they were added.
     */
    final List listeners = new ArrayList();
    private final WatcherList watchers = new WatcherList();
    final ColumnContext columnContext;
    /**
     * Extra columns passed to each PropertiesModel, which casts them to ISvnFileTableColumn.
     */
    private final List items;
    private PropertyPanelUpdater updater;
    PropertyTableModel tableModel;
    GridTable table;
    SearchField toolbar;

    public PropertyPanelController(@NotNull ColorScheme repository, @NotNull TextFormatter formatter, @NotNull ColumnContext columnContext, @NotNull List items)
    {
        this.repository = repository;
        this.formatter = formatter;
        this.columnContext = columnContext;
        this.items = items;
    }

    /**
     * Unlike the SelectionListener2 overload, this only records the listener and can be called
     * before createTable.
     */
    public void addSelectionListener(LogSelectionListener2 listener)
    {
        listeners.add(listener);
    }

    public void createTable(String name, GridConstraints constraints, FocusedPaneTracker layout, Container container)
    {
        AbstractPanel panel = new PropertyPanel(this);
        panel.layout(LogLabels.getRevisionsLabel(), constraints, container);
        PanelBinder.bind(panel, name, Collections.singleton(table), Collections.singleton(toolbar.getTextField()), layout);
        updater = new PropertyPanelUpdater(selectionState, toolbar, tableModel, null);
        updater.addSelectionListener(new SelectionListener(this));
    }

    public void reset()
    {
        table.requestFocusInWindow();
    }

    public List getSelection()
    {
        return updater.getSelection();
    }

    public List getSelectedItems()
    {
        return selectionState.getEntries();
    }

    /**
     * Reports whether the selection state is limited to mainline revisions.
     */
    public boolean hasSelection()
    {
        return selectionState.isOnlyMainline();
    }

    /**
     * Order matters: the state changes first, then the watchers are told, then the table refreshes
     * from the new state.
     */
    public void setFiltered(boolean filtered)
    {
        selectionState.setOnlyMainline(filtered);
        watchers.fireChanged(this);
        updater.refresh();
    }

    /**
     * The entry list and the table selection state receive the same list before the refresh.
     */
    public void setSelection(List list)
    {
        selectionState.setEntries(list);
        tableSelection.setSelection(list);
        updater.refresh();
    }

    public void setPopupMenu(JPopupMenu menu)
    {
        table.attach(menu);
    }

    @NotNull
    public ColorScheme getRepository()
    {
        ColorScheme repository = this.repository;
        return repository;
    }

    public void installRenderer(CellRenderer renderer)
    {
        TableRenderers.install(table, new RendererFactory(), renderer);
    }

    @NotNull
    public PropertiesModel createPropertiesModel()
    {
        PropertiesModel model = new PropertiesModel(repository, formatter, tableModel, columnContext, items);
        return model;
    }

    public void addSelectionListener(SelectionListener2 listener)
    {
        updater.addSelectionListener(listener);
    }

    public void addWatcher(Listener listener)
    {
        watchers.add(listener);
    }

    public void setStatus(Task task)
    {
        // A null task leaves the table without a double-click binding.
        if(task == null)
        {
            return;
        } else
        {
            TableDoubleClickBinder.bind(table, task);
            return;
        }
    }

    public void refresh()
    {
        updater.refresh();
    }

    /**
     * Builds the model from two value columns, the given columns, the shared selection state and
     * an icon from the directory-changes strip. It attaches a RevisionSelectionState so that
     * selections are saved and restored by revision.
     */
    static PropertyTableModel createTableModel(List list, TableSelectionState selection)
    {
        IconFactory iconFactory = new IconFactory(Icons.getDirectoryChanges(), 16, 9, 0);
        PropertyTableModel model = new PropertyTableModel(new ValueColumn(), new ValueColumn(), list, selection, iconFactory.getIcon(0, 2));
        model.addListener(new RevisionSelectionState(model));
        return model;
    }
}
