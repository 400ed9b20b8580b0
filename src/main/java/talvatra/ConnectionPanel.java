/*
 * Builds the profiles tab: a table of connection profiles with URL, name, date, user and security
 * columns, plus buttons and menus for adding, editing, removing, duplicating, reordering, sorting
 * and discarding. createComponent must run first, because load, save, selectConnection and
 * disableEditing use the list and the status column it creates. load copies the configuration's
 * profiles into the table's item list and save copies them back, so edits stay local until save.
 * The action objects receive this panel and reach the private editConnection through access$100,
 * which runs the wizard and appends its result.
 */
package talvatra;

import java.awt.Container;
import java.awt.Dimension;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComponent;

final class ConnectionPanel {

    final ProxiesConfigurable profilesPanel;
    final TunnelsConfigurable tunnelsPanel;
    final AppContext resources;
    final ParentWindow parent;
    private final RepositoryFactory repositoryFactory;
    final ConnectionHandler tunnelManager;
    private final DateFormat dateFormat;
    final ApplicationContext keyStore;
    /**
     * Created by createComponent and null until then, so every method that reads it depends on
     * that call.
     */
    ConnectionList connectionList;
    private SecurityInfoColumn statusModel;
    /**
     * Set by load; editConnection passes it to the wizard, so load must run before any add or
     * edit.
     */
    ApplicationContext2 configuration;
    ProxyConfig profiles;

    public ConnectionPanel(ProxiesConfigurable profilesPanel, TunnelsConfigurable tunnelsPanel, RepositoryFactory repositoryFactory, ConnectionHandler tunnelManager, DateFormat dateFormat, ApplicationContext keyStore, AppContext resources, ParentWindow parent) {
        //noinspection ConstantConditions
        if (profilesPanel == null) {
            throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        }

        //noinspection ConstantConditions
        if (tunnelsPanel == null) {
            throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
        }

        //noinspection ConstantConditions
        if (repositoryFactory == null) {
            throw new IllegalArgumentException("Argument 2 for @NotNull parameter must not be null");
        }

        //noinspection ConstantConditions
        if (tunnelManager == null) {
            throw new IllegalArgumentException("Argument 3 for @NotNull parameter must not be null");
        }

        //noinspection ConstantConditions
        if (dateFormat == null) {
            throw new IllegalArgumentException("Argument 4 for @NotNull parameter must not be null");
        }

        //noinspection ConstantConditions
        if (keyStore == null) {
            throw new IllegalArgumentException("Argument 5 for @NotNull parameter must not be null");
        }

        //noinspection ConstantConditions
        if (resources == null) {
            throw new IllegalArgumentException("Argument 6 for @NotNull parameter must not be null");
        }

        //noinspection ConstantConditions
        if (parent == null) {
            throw new IllegalArgumentException("Argument 7 for @NotNull parameter must not be null");
        }

        this.profilesPanel = profilesPanel;
        this.tunnelsPanel = tunnelsPanel;
        this.repositoryFactory = repositoryFactory;
        this.tunnelManager = tunnelManager;
        this.dateFormat = dateFormat;
        this.keyStore = keyStore;
        this.resources = resources;
        this.parent = parent;
    }

    public JComponent createComponent(Container parent) {

        //noinspection ConstantConditions
        if (parent == null) {
            throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        }

        JComponent panel = ComponentFactory.createPanel(parent);

        List columns = new ArrayList();
        columns.add(new UrlColumn());
        columns.add(new NameColumn2());
        columns.add(new DateColumn(dateFormat));
        columns.add(new UserColumn());

        // The security column receives the current column count, 4, which is the index it takes
        // once it is added as the fifth column.
        statusModel = new SecurityInfoColumn(columns.size());
        columns.add(statusModel);

        connectionList = ConnectionList.create(columns);
        // Starts empty; load fills it later.
        connectionList.setItems(new ItemList());

        BaseTable table = BaseTable.create(connectionList.getModel());
        TableInstaller.install(connectionList);

        FormatterBinder.bind(table, new ConnectionTableFormatter(this, connectionList.getModel()));

        Selection3 selection = Selection3.create(table);
        Task addAction = createAddAction(selection);
        Task editAction = createEditAction(selection);
        Task deleteAction = createDeleteAction(selection);
        Task duplicateAction = createDuplicateAction(selection);
        // Built directly rather than through a factory method, so it is neither labelled nor
        // registered with the selection here.
        DiscardAction discardAction = new DiscardAction(repositoryFactory, statusModel, table, this.parent, selection);

        // Double-clicking a row runs the action from createDeleteAction, which is a
        // ProfileEditAction carrying the edit label.
        TableDoubleClickBinder.bind(table, deleteAction);

        // Context menu order: that ProfileEditAction, then add, then the EditAction with the copy
        // label, a separator, and finally the DuplicateAction with the delete label.
        PopupMenuBuilder tableBuilder = new PopupMenuBuilder("table.context", false);
        tableBuilder.add(deleteAction);
        tableBuilder.add(addAction);
        tableBuilder.add(editAction);
        tableBuilder.addSeparator();
        tableBuilder.add(duplicateAction);

        table.addMouseListener(new PopupListener(tableBuilder.build().getPopupMenu()));

        PopupMenuButton sortButton = new PopupMenuButton(RepositoryProfileTexts.getSortByLabel());
        PopupMenuBuilder sortBuilder = new PopupMenuBuilder(false);
        sortBuilder.add(createNameSorter(selection));
        sortBuilder.add(createLocationSorter(selection));
        sortButton.setMenu(sortBuilder.build().getPopupMenu());

        // The sort button is added to the panel directly and joins the batch only later, before
        // apply.
        AbstractButton sortButtonComponent = sortButton.addTo(panel);

        ComponentBatch components = ComponentBatch.create();

        // Each call registers the task with the table and queues the button in the batch, so all
        // of these buttons must exist before components.apply runs.
        JButton addButton = createButton(addAction, table, components, panel);
        JButton editButton = createButton(editAction, table, components, panel);
        JButton removeButton = createButton(deleteAction, table, components, panel);
        JButton duplicateButton = createButton(duplicateAction, table, components, panel);
        JButton upButton = createButton(new ItemMoveAction(connectionList.getItems(), selection, true), table, components, panel);
        JButton downButton = createButton(new ItemMoveAction(connectionList.getItems(), selection, false), table, components, panel);
        components.add(sortButtonComponent);
        JButton discardButton = createButton(discardAction, table, components, panel);

        components.apply();

        ScrollPaneWrapper tableScrollPane = new ScrollPaneWrapper(table, panel);
        // Sets 400 by 240 pixels as the preferred size of the scroll pane.
        ComponentSizing.setPreferredSize(tableScrollPane, new Dimension(400, 240));

        // Row 0 fills, row 1 is a gap and row 2 holds the buttons. The loop yields seven column
        // and gap pairs, 14 columns, and the two extra columns make 16, matching the span given to
        // the table. The eight buttons therefore sit on the even columns 0 to 14 of row 2, and
        // column 15 takes the leftover width.
        GridLayoutBuilder layoutBuilder = new GridLayoutBuilder(panel);
        layoutBuilder.addFillRow();
        layoutBuilder.addGapRow();
        layoutBuilder.addRow();
        for (int i = 0; i < 7; i++) {
            layoutBuilder.addColumn();
            layoutBuilder.addGapColumn();
        }
        layoutBuilder.addColumn();
        layoutBuilder.addFillColumn();
        layoutBuilder.add(tableScrollPane, 0, 0, 1, 16);
        layoutBuilder.add(addButton, 2, 0);
        layoutBuilder.add(editButton, 2, 2);
        layoutBuilder.add(removeButton, 2, 4);
        layoutBuilder.add(duplicateButton, 2, 6);
        layoutBuilder.add(upButton, 2, 8);
        layoutBuilder.add(downButton, 2, 10);
        layoutBuilder.add(sortButtonComponent, 2, 12);
        layoutBuilder.add(discardButton, 2, 14);

        return panel;
    }

    public void selectConnection(ConnectionProfile location) {
        // Selects the row matching the given profile; createComponent must have run.
        TableUtils.select(connectionList.getTable(), location);
    }

    public void disableEditing() {
        // Turns off the status column's security-only mode.
        statusModel.setShowingSecurityOnly(false);
    }

    /**
     * Replaces the current rows with the configuration's profiles and remembers both arguments for
     * later edits. The returned collection is a read-only view of the live item list, so holders
     * keep seeing later additions, moves and removals.
     */
    Collection load(ApplicationContext2 configuration, ProxyConfig profiles) {
        this.configuration = configuration;
        this.profiles = profiles;

        connectionList.getItems().clear();
        connectionList.getItems().addAll(configuration.getProfiles());

        return Collections.unmodifiableCollection(connectionList.getItems());
    }

    void save(ApplicationContext2 configuration) {
        // Clearing before copying keeps the configuration in the exact row order, so moves and
        // sorts persist; an empty table empties the configuration's profiles.
        configuration.getProfiles().clear();
        configuration.getProfiles().addAll(connectionList.getItems());
    }

    private Task createAddAction(Selection3 selection) {
        TableAction action = new ProfileAddAction(this, selection);
        action.setLabel(RepositoryProfileTexts.getAddLabel());
        // Add and duplicate set a table mode flag; edit and delete keep the defaults.
        action.setFlag(BaseTable.MODE_ALWAYS);
        selection.register(action);
        return action;
    }

    private Task createEditAction(Selection3 selection) {
        //noinspection ConstantConditions
        if (selection == null) {
            throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        }

        TableAction action = new EditAction(this, selection);
        action.setLabel(RepositoryProfileTexts.getCopyLabel());
        selection.register(action);
        return action;
    }

    private Task createDeleteAction(Selection3 selection) {
        TableAction action = new ProfileEditAction(this, selection);
        action.setLabel(RepositoryProfileTexts.getEditLabel());
        selection.register(action);
        return action;
    }

    private Task createDuplicateAction(Selection3 selection) {
        TableAction action = new DuplicateAction(this, selection);
        action.setLabel(RepositoryProfileTexts.getDeleteLabel());
        action.setFlag(BaseTable.MODE_SELECTED);
        selection.register(action);
        return action;
    }

    private Task createLocationSorter(Selection3 selection) {
        //noinspection ConstantConditions
        if (selection == null) {
            throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        }

        return new ChangeListModel(this, RepositoryProfileTexts.getLocationLabel(), selection);
    }

    private Task createNameSorter(Selection3 selection) {
        //noinspection ConstantConditions
        if (selection == null) {
            throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        }

        return new NameSorter(this, RepositoryProfileTexts.getNameLabel(), selection);
    }

    private void editConnection(ConnectionProfile originalConnection, ProxyConfig options) {
        // A null original stands for a new profile and reaches the wizard as null. Otherwise the
        // wizard gets the profile as resolved against a registry backed by the repository factory.
        ConnectionProfile connection = originalConnection != null ? (ConnectionProfile) ProfileResolver.resolve(originalConnection, new RepositoryProfileRegistry(repositoryFactory)) : null;

        // The checker compares against this table's rows, and the options come from the caller
        // rather than from the profiles field.
        ConnectionWizard wizard = new ConnectionWizard(connection, configuration, new DuplicateConnectionChecker(connectionList), options, tunnelManager, resources, parent);

        // Cancelling the wizard leaves the table and the other tabs untouched.
        if (!wizard.showModal()) {
            return;
        }

        ConnectionProfile newOrModifiedConnection = wizard.getLocation();

        // The wizard's result is appended as a new row and selected; the original row is not
        // removed here.
        connectionList.getItems().add(newOrModifiedConnection);
        TableUtils.select(connectionList.getTable(), newOrModifiedConnection);

        // Afterwards the proxies tab is refreshed and dispose is called on the tunnels tab.
        profilesPanel.refresh();
        tunnelsPanel.dispose();
    }

    /**
     * Registers the task with the table, builds a labelled button for it in parent and queues that
     * button in the batch; the caller places the button in the layout.
     */
    private static JButton createButton(Task task, BaseTable table, ComponentBatch components, Container parent) {
        table.addAction(task);

        JButton button = LabelledComponent.create(task, parent);
        components.add(button);

        return button;
    }

    /**
     * Static entry that forwards a profile, null for a new one, and the options to the private
     * editConnection.
     */
    static /* synthetic */ void access$100(ConnectionPanel panel, ConnectionProfile connection, ProxyConfig configuration) {
        panel.editConnection(connection, configuration);
    }
}
