package talvatra;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.dnd.DnDConstants;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.KeyStroke;

import org.jetbrains.annotations.NotNull;

/**
 * A two-paned editor component for the definition of toolbars and menus.
 * <p/>
 * A menu editor manages a list of all available actions and a tree of the
 * actions actually assigned to the current menu.
 */
public final class MenuEditor {
	/**
	 * Holds every NamedAction known to the editor, in master order. The available list is a
	 * filtered subset that syncMenu and insertItem keep in this order.
	 */
	final List items; /* modifiable list of menu items */
	final Map actionMap; /* map of actions to their list items */
	private final Set includedActions; /* actions to be offered in the available list */
	final ParentWindow actions; /* the main window */
	private final LabelProvider formatter; /* formatter used for tree items */

	/**
	 * Assigned in createComponent. bind, syncMenu and the tree actions use these fields, so
	 * createComponent must run first.
	 */
	MenuTreeModel treeModel; /* model used for menu tree */
	ConnectionList availableList; /* list composed of readily usable actions/menus */
	MenuTree tree; /* tree contained within the menu pane */
	private Selection3 toolbar; /* table selection source for the add action */
	SelectionRequest selectionModel; /* selection model for the menu tree */
	MenuStructure2 menu; /* currently assigned menu */

	/**
	 * Creates a menu editor.
	 *
	 * @param menuModel a base menu model
	 * @param labelFormatter formatter for action labels
	 * @param window the main window
	 *
	 * @throws IllegalArgumentException if {@code window} is {@code null}
	 */
	public MenuEditor(
		MenuModel menuModel, LabelProvider labelFormatter,
		@NotNull ParentWindow window
	) {
		items = new ArrayList();
		actionMap = new HashMap();
		includedActions = new HashSet();

		/* Keep references to passed arguments. */
		formatter = labelFormatter;
		actions = window;
		listenTo(menuModel, labelFormatter);
	}


	/// Initialization Methods

	/**
	  * Creates and returns the visual component for browsing and editing
	  * menus.
	  *
	  * @param batch the batch of components for updating
	  * @param parent the container hosting the component
	  * @return a component presenting the menu definition
	  */
	public JComponent createComponent(ComponentBatch batch, Container parent) {
		JComponent panel = ComponentFactory.createPanel(parent);
		List columns = new ArrayList();
		JComponent buttons;
		ScrollPaneWrapper left;
		TreePanel right;
		Task addAction, removeAction, moveUp, moveDown, addMenu, addSeparator,
				reset;
		BaseTable table;
		columns.add(new ItemNameRenderer2(this, "Available Menu Items"));
		availableList = ConnectionList.create(columns);
		availableList.setItems(new ItemList(items));
		table = BaseTable.create(availableList.getModel());
		//* Configure sub-components. */
		table.setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);

		//* Attach listeners. */
		FormatterBinder.bind(table, new TableFormatListener(this, availableList.getModel()));
		left = ScrollPaneWrapper.wrap(table, new Dimension(200, 300), panel);
		// toolbar and selectionModel must exist before the add and remove actions are created,
		// since those register with them.
		toolbar = Selection3.create(table);
		treeModel = new MenuTreeModel();
		tree = new MenuTree(treeModel);
		//* Configure sub-components. */
		tree.setRootVisible(false);
		tree.setShowsRootHandles(true);
		tree.setCellRenderer(new MenuItemRenderer(formatter));
		right = new TreePanel(tree, panel);
		selectionModel = new SelectionRequest(tree);
		addAction = createAddAction();
		removeAction = createRemoveAction();
		moveUp = createMoveUpAction();
		moveDown = createMoveDownAction();
		addMenu = createAddMenuAction();
		addSeparator = createAddSeparatorAction();
		reset = createResetAction();
		PopupMenuBuilder pp = new PopupMenuBuilder("Table", false);
		pp.add(addAction);
		availableList.getTable().addMouseListener(new PopupListener(pp.getMenu().getPopupMenu()));
		pp = new PopupMenuBuilder("Tree", false);
		pp.add(addMenu);
		pp.add(addSeparator);
		pp.addSeparator();
		pp.add(removeAction);
		pp.addSeparator();
		pp.add(moveUp);
		pp.add(moveDown);
		pp.addSeparator();
		pp.add(reset);
		tree.add(removeAction);
		tree.add(moveUp);
		tree.add(moveDown);
		tree.addMouseListener(new PopupListener(pp.getMenu().getPopupMenu()));
		TableDoubleClickBinder.bind(availableList.getTable(), addAction, null);
		addTreeMouseListener();
		//* Build button panel. */
		buttons = createButtonPanel(addAction, removeAction, batch, panel);
		installListeners(table);
		//* Assemble component. */
		GridConstraints constraints = new GridConstraints();
		GridLayoutBuilder layout = new GridLayoutBuilder(panel);
		layout.addFillRow();
		layout.addFillColumn();
		layout.addGapColumn();
		layout.addColumn();
		layout.addGapColumn();
		layout.addFillColumn();
		layout.add(left, 0, 0);
		layout.add(buttons, 0, 2, false, false, false, false);
		layout.add(right, 0, 4);
		return panel;
	}

	/**
	 * Assigns a menu definition and a set of actions to this editor.
	 * <p/>
	 * Assigning a menu causes the re-initialization of all menu items.
	 *
	 * @param model the menu structure to be shown in the tree
	 * @param menu the menu to be edited
	 * @param actions the set of actions that are to be offered for the menu
	 *
	 * @throws IllegalArgumentException if {@code model}, {@code menu} or {@code actions} is
	 * {@code null}
	 */
	public void bind(
		@NotNull MenuStructure2 model, @NotNull MenuStructure2 menu,
		@NotNull Set actions
	) {
		// The included set is replaced, not merged, before syncMenu filters against it.
		this.menu = menu;
		includedActions.clear();
		includedActions.addAll(actions);
		syncMenu(model);
	}


	/// Utility Methods

	private JComponent createButtonPanel(
		Task add, Task remove, ComponentBatch batch, Container parent
	) {
		JComponent panel = ComponentFactory.createPanel(parent);
		JButton addButton = createButton(add, batch, panel);
		addButton.setText(addButton.getText() + " >>");
		JButton removeButton = createButton(remove, batch, panel);
		removeButton.setText("<< " + removeButton.getText());

		//* Add components. */
		GridLayoutBuilder layout = new GridLayoutBuilder(panel);
		layout.addColumn();
		layout.addRow();
		layout.addGapRow();
		layout.addRow();
		layout.add(addButton, 0, 0);
		layout.add(removeButton, 2, 0);
		return panel;
	}

	private void installListeners(BaseTable list) {
		TableDragSource.install(list, DnDConstants.ACTION_MOVE,
				new TableDragHandler(this));
		TreeDragSource.install(tree, DnDConstants.ACTION_MOVE,
				new TreeDragSourceHandler(this));
		TreeDropTarget.install(tree, new TreeDragHandler(this));
	}

	/**
	 * Filtering walks items, so the available list keeps master order. The tree gets the new menu
	 * first. filtered goes through ActionRemovalVisitor before it replaces the list contents.
	 */
	void syncMenu(MenuStructure2 source) {
		treeModel.setMenu(source);
		List filtered = new ArrayList();
		for (Iterator I = items.iterator(); I.hasNext();) {
			NamedAction mi = (NamedAction)I.next();
			if (includedActions.contains(mi.getAction())) {
				filtered.add(mi);
			}
		}
		source.accept(new ActionRemovalVisitor(this, filtered));
		availableList.getItems().clear();
		availableList.getItems().addAll(filtered);
	}

	private JButton createButton(Task action, ComponentBatch batch, Container parent) {
		JButton current = LabelledComponent.create(action, parent);
		batch.add(current);
		return current;
	}

	private Task createAddAction() {
		TableAction action =
				new RemoveItemAction(this, toolbar);
		action.setLabel("Add");
		action.setDescription("");
		toolbar.register(action);
		return action;
	}


	private Task createAddSeparatorAction() {
		Task action = new DeleteSelectedAction(this);
		action.setLabel("Add Separator");
		action.setDescription("");
		return action;
	}

	private Task createAddMenuAction() {
		Task action = new InsertNamedAction(this);
		action.setLabel(Labels.get("Add Menu"));
		action.setDescription("");
		return action;
	}

	private Task createRemoveAction() {
		SelectionAction action =
				new RemoveAction(this, selectionModel);
		action.setLabel("Remove");
		action.setDescription("");
		action.setKeyStroke(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0));
		selectionModel.add(action);
		return action;
	}


	private Task createMoveUpAction() {
		return new MoveUpAction(this, "Move Up", KeyStroke.getKeyStroke(KeyEvent.VK_UP, Event.ALT_MASK));
	}

	private Task createMoveDownAction() {
		return new MoveDownAction(this, "Move Down", KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, Event.ALT_MASK));
	}

	private Task createResetAction() {
		Task action = new MenuResetAction(this);
		action.setLabel("Reset to Defaults");
		return action;
	}

	private void listenTo(MenuModel source, LabelProvider formatter) {
		source.addListener(new MenuChangeListener(this, formatter));
	}

	private void addTreeMouseListener() {
		tree.addMouseListener(new TreeMouseListener(this));
	}

	/**
	 * removed is a HashSet, so actions come back in no fixed order. insertItem places each by
	 * master order, so the final list order does not depend on that. The reinserted rows are then
	 * selected and the table focused.
	 */
	void applySelection(List paths) {
		Collection removed = new HashSet();
		treeModel.removeItems(paths, removed, tree);
		List newItems = new ArrayList(removed.size());
		for (Iterator I = removed.iterator(); I.hasNext();) {
			ActionModel action = (ActionModel)I.next();
			newItems.add(insertItem(action));
		}
		BaseTable table = availableList.getTable();
		TableUtils.setSelectedItems(table, newItems);
		table.requestFocusInWindow();
	}

	/**
	 * Inserts before the first later master item already in the available list, else appends.
	 * Example: items [A,B,C,D] and available [A,D]; reinserting C finds D at index 1, giving
	 * [A,C,D]. If the action is not in items, src is -1 and the scan starts at the first item.
	 */
	private NamedAction insertItem(ActionModel action) {
		List i = availableList.getItems();
		NamedAction mi = (NamedAction)actionMap.get(action);
		int src = items.indexOf(mi);
		for (int N = src + 1; N < items.size(); N++) {
			NamedAction next = (NamedAction)items.get(N);
			int dst = i.indexOf(next);
			if (dst >= 0) {
				i.add(dst, mi);
				return mi;
			}
		}
		i.add(mi);
		return mi;
	}
}
