/*
 * Assembles a GridTable inside a scroll pane. Column handlers are collected first. Then
 * setScrollSize or setScrollBounds builds the row model and table, installs editor and checkbox
 * column support, and attaches stored listeners. Most other methods forward to the built table or
 * row model, so they need one of those calls to have run first. Listeners added later are attached
 * at once, and popup actions get their accelerators bound to the table.
 */
package talvatra;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.jetbrains.annotations.NotNull;

public final class TableBuilder {
  /**
   * Column handlers in insertion order. Only addColumn appends, and only before a build.
   */
  private final List handlers;
  /**
   * Every listener added, kept so that buildTable can attach the ones added before the table
   * existed.
   */
  private final List listeners;
  private final Container container;
  /**
   * Both settings are applied in buildTable: grid lines start shown, and single selection starts
   * off.
   */
  private boolean gridVisible;
  private boolean singleSelection;
  /**
   * Set by buildTable and null until then, so getRows, setRows and refresh throw a
   * NullPointerException before a build.
   */
  private ListModel2 rowModel;
  private GridTable table;
  private JComponent scrollPane;
  private JPopupMenu popupMenu;

  public TableBuilder(@NotNull Container container) {
    handlers = new ArrayList();
    listeners = new ArrayList();
    this.gridVisible = true;
    if (container == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }
    this.container = container;
  }

  public List getRows() {
    // Read-only view of the model's items; changes go through setRows.
    return Collections.unmodifiableList(rowModel.getItems());
  }

  public void setRows(@NotNull List list) {
    if (list == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }
    rowModel.setItems(list);
  }

  public JComponent getScrollPane() {
    return scrollPane;
  }

  public JComponent getTable() {
    return table;
  }

  public Object getSelectedItem() {
    return TableUtils.getSelectedItem(table);
  }

  public List getSelectedItems() {
    final List list = TableUtils.getSelectedItems(table);
    if (list == null) {
      throw new IllegalStateException("@NotNull method must not return null");
    }
    return list;
  }

  public void addColumn(@NotNull Row2 handler) {
    if (handler == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }
    // Columns are fixed once built, so adding after a build trips these assertions.
    Assert.isTrue(rowModel == null);
    Assert.isTrue(table == null);
    handlers.add(handler);
  }

  public boolean isSingleSelection() {
    return singleSelection;
  }

  /**
   * True while the table has the keyboard focus.
   */
  public boolean isActive() {
    return table != null && table.isFocusOwner();
  }

  /**
   * Offers the task in the table's context menu; its accelerator runs it while the table has the
   * focus. The table must have been built.
   */
  public void addAction(@NotNull Task action) {
    // The popup is created and attached on the first action, so a table without actions has no
    // context menu.
    if (popupMenu == null) {
      popupMenu = new JPopupMenu();
      table.attach(popupMenu);
    }
    popupMenu.add(action);
    final KeyStroke key = (KeyStroke) action.getValue(Action.ACCELERATOR_KEY);
    if (key != null) {
      // The action object itself is the key linking the focused input map to the action map, so
      // each accelerated action gets its own binding.
      table.getInputMap(JComponent.WHEN_FOCUSED).put(key, action);
      table.getActionMap().put(action, action);
    }
  }

  public boolean isTableEnabled() {
    return table.isEnabled();
  }

  public void setScrollSize(@NotNull Dimension preferred, @NotNull Dimension maxSize) {
    if (preferred == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }
    if (maxSize == null) {
      throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
    }
    // Each build replaces the model and table, dropping listeners and actions put on the old
    // table. So build once, before anything else that uses the table.
    buildTable();
    scrollPane = new ScrollPaneWrapper(table, container);
    ComponentSizing.setSizes(scrollPane, preferred, maxSize);
  }

  public void setScrollBounds(int x, int y, int width, int height) {
    buildTable();
    scrollPane = ScrollPaneWrapper.wrap(table, x, y, width, height, container);
  }

  public void setColumnEditable(int index, boolean editable) {
    table.setColumnEditable(index, editable);
  }

  public void addActivationListener(@NotNull ActionListener listener) {
    if (listener == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }
    // Activation means Enter with no modifiers, bound through bindKey.
    bindKey(listener, KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0));
  }

  public void bindKey(@NotNull ActionListener listener, KeyStroke stroke) {
    if (listener == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }
    TableDoubleClickBinder.bind(table, listener, stroke);
  }

  public void addSelectionHandler(@NotNull SelectionHandler handler) {
    if (handler == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }
    // The adapter fires on every selection event, including ones still changing, unlike
    // TableSelectionListener handling in attach.
    final ListSelectionModel model = table.getSelectionModel();
    model.addListSelectionListener(new SelectionChangeAdapter(this, handler));
  }

  public void addFocusListener(@NotNull FocusListener listener) {
    if (listener == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }
    table.addFocusListener(listener);
  }

  public void selectValue(Object value) {
    TableUtils.select(table, value);
  }

  BaseTable getTableView() {
    return table;
  }

  public void setFormatter(@NotNull ValueFormatter formatter) {
    if (formatter == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }
    // The formatter is wrapped with the current row model, so the table must already be built.
    FormatterBinder.bind(table, new DelegatingFormatter(this, rowModel, formatter));
  }

  public void refresh() {
    rowModel.refresh();
  }

  public void addListener(@NotNull TableEventListener listener) {
    if (listener == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }
    listeners.add(listener);
    // Before a build the listener is only stored and buildTable attaches it later; this check
    // keeps it from being attached twice.
    if (table != null) {
      attach(listener);
    }
  }

  /**
   * Listeners that are also Swing listeners hear the table's selection, keys or focus.
   */
  private void attach(TableEventListener listener) {
    // The checks are independent, so a listener implementing several interfaces is registered once
    // for each of them.
    if (listener instanceof ListSelectionListener) {
      table.getSelectionModel().addListSelectionListener((ListSelectionListener) listener);
    }
    if (listener instanceof KeyListener) {
      table.addKeyListener((KeyListener) listener);
    }
    if (listener instanceof FocusListener) {
      table.addFocusListener((FocusListener) listener);
    }
    if (listener instanceof TableSelectionListener) {
      final TableSelectionListener selectionListener = (TableSelectionListener) listener;
      table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
        public void valueChanged(ListSelectionEvent e) {
          // Skipping events fired while the selection is still changing means a mouse-drag
          // selection notifies once, when it settles.
          if (!e.getValueIsAdjusting()) {
            selectionListener.selectionChanged();
          }
        }
      });
    }
  }

  private void buildTable() {
    rowModel = ListModel2.create(handlers, true);
    table = GridTable.create(rowModel);
    table.setShowGrid(gridVisible);
    if (singleSelection) {
      table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    }
    // Handlers are checked in column order.
    final Iterator it = handlers.iterator();
    while (it.hasNext()) {
      final Row2 row = (Row2)it.next();
      // A handler that is both an EditorFeature and a CheckBoxTableModel gets only the editor
      // installed.
      if (row instanceof EditorFeature) {
        ((EditorFeature)row).install(table);
      } else if (row instanceof CheckBoxTableModel) {
        ((CheckBoxTableModel)row).install(table);
      }
    }
    // Listeners added before this build are attached now.
    for (final Iterator listenerIt = listeners.iterator(); listenerIt.hasNext();) {
      attach((TableEventListener)listenerIt.next());
    }
  }
}
