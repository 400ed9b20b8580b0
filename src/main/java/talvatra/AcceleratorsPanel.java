/*
 * Builds the accelerator settings page: a table of menu entries showing item, current keystroke
 * and default, plus a keystroke field and Assign, Clear and Reset buttons that share one
 * AssignContext. setBindings loads the rows, refreshState mirrors the selection into the field,
 * and the actions edit entries in place. createComponent must run first, since it creates the
 * table and field that the other methods use. applyAll then copies each row's keystroke back to
 * its Accelerator.
 */
package talvatra;

import java.awt.Container;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.KeyStroke;

import org.jetbrains.annotations.NotNull;

public abstract class AcceleratorsPanel implements PageContent {
  private final ParentWindow owner;
  TableBuilder table;
  KeyStrokeField acceleratorField;

  protected abstract void setMessage(String message);

  public static AcceleratorsPanel create(ParentWindow owner) {
    return new EmptyAcceleratorsPanel(owner);
  }

  public static String getAssignName() {
    return "Assign";
  }

  protected AcceleratorsPanel(@NotNull ParentWindow owner) {
    this.owner = owner;
  }

  public String getTitle() {
    return "Accelerators";
  }

  public JComponent createComponent(Container container) {
    JComponent p = ComponentFactory.createPanel(container);

    table = new TableBuilder(p);
    table.addColumn(new MenuItemColumn("Menu Item"));
    table.addColumn(new AcceleratorColumn("Accelerator"));
    table.addColumn(new DefaultAcceleratorColumn("Default"));
    table.setScrollBounds(3, 12, 300, 400);

    JComponent tableComp = table.getScrollPane();

    acceleratorField = new KeyStrokeField("Accelerator", p);

    table.addListener(new AcceleratorSelectionListener(this));

    table.bindKey(new AssignKeyAction(this), KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0));
    table.addListener(new ClearKeyAction(this));

    // The three buttons share one context over the table and the field, and each action registers
    // with it.
    AssignContext ctx = new AssignContext(table, acceleratorField);
    Task assignAction = createAssignAction(ctx);
    Task clearAction = createClearAction(ctx);
    Task resetAction = createResetAction(ctx);

    ctx.addListener(new FormListener(this, ctx));

    // Syncs the field with the current selection before any selection event has fired; an empty
    // selection leaves the field empty and disabled.
    refreshState();

    // Column 2, which holds the keystroke field, is the one that stretches; columns 4, 6 and 8
    // hold the buttons, and the odd columns are gaps.
    GridLayoutBuilder b = new GridLayoutBuilder(p);

    b.addColumn();
    b.addGapColumn();
    b.addFillColumn();

    b.addGapColumn();
    b.addColumn();

    b.addGapColumn();
    b.addColumn();

    b.addGapColumn();
    b.addColumn();

    b.addFillRow();
    b.addGapRow();
    b.addRow();

    // Arguments are row, column and then spans, so the table covers row 0 across all nine columns.
    b.add(tableComp, 0, 0, 1, 9);
    b.add(acceleratorField.getLabel(), 2, 0);
    b.add(acceleratorField.getComponent(), 2, 2);

    b.add(LabelledComponent.create(assignAction, p), 2, 4);
    b.add(LabelledComponent.create(clearAction, p), 2, 6);
    b.add(LabelledComponent.create(resetAction, p), 2, 8);

    return p;
  }

  /**
   * Writes each row's keystroke, null included, into its Accelerator under the row's action.
   */
  public void applyAll() {
    for (AcceleratorEntry entry : (List<AcceleratorEntry>)table.getRows()) {
      Accelerator accelerator = entry.getAccelerator();
      accelerator.set(entry.getAction(), entry.getKeyStroke());
    }
  }

  public void addBinding(EditorActionSupport b) {
    setBindings(Collections.singletonList(b));
  }

  /**
   * Replaces all rows with what ShortcutCollector gathers from each binding's menu, in binding
   * order.
   */
  public void setBindings(List bindings) {
    final List result = new ArrayList();

    for (Iterator iterator = bindings.iterator(); iterator.hasNext();) {
      EditorActionSupport b = (EditorActionSupport)iterator.next();

      Accelerator accelerator = b.getAccelerator();
      MenuModel menu = b.getMenu();

      AcceleratorKey context = b.getKeys();
      Map actionMap = b.getActionMap();

      menu.accept(new ShortcutCollector(this, context, result, accelerator, menu, actionMap));
    }

    table.setRows(result);
  }

  /**
   * An empty field clears the message; otherwise any rows that clash with the selection are
   * reported.
   */
  void updateMessage(AssignContext ctx) {
    KeyStroke assigned = acceleratorField.getKeyStroke();

    if (assigned == null) {
      setMessage(null);
    }
    else {
      List conflicts = findConflicts(ctx.getEntries(), assigned);
      setMessage(describeConflicts(conflicts));
    }
  }

  /**
   * Example: clashes with Open and Save give "This accelerator is already used for Open and other
   * menu items."; an empty list gives null.
   */
  private String describeConflicts(List conflicts) {
    if (conflicts.isEmpty()) {
      return null;
    }
    else {
      StringBuilder b = new StringBuilder();
      b.append("This accelerator is already used for ");
      b.append(((AcceleratorEntry)conflicts.get(0)).getLabel());

      if (conflicts.size() > 1) {
        b.append(" and other menu items");
      }

      b.append(".");

      return b.toString();
    }
  }

  private List findConflicts(Set targets, KeyStroke keyStroke) {
    List result = new ArrayList();

    for (Iterator i = targets.iterator(); i.hasNext();) {
      AcceleratorEntry target = (AcceleratorEntry)i.next();
      AcceleratorEntry conflict = findOther(keyStroke, target, table.getRows());

      if (conflict != null) {
        result.add(conflict);
      }
    }

    return result;
  }

  /**
   * A non-empty selection whose entries each have their own Accelerator shows their common
   * keystroke; any other selection empties and disables the field.
   */
  final void refreshState() {
    List targets = table.getSelectedItems();

    if (allUnique(targets)) {
      KeyStroke stroke = commonStroke(targets);
      acceleratorField.setKeyStroke(stroke);
      acceleratorField.setEnabled(true);
    }
    else {
      acceleratorField.setKeyStroke((KeyStroke)null);
      acceleratorField.setEnabled(false);
    }
  }

  private Task createAssignAction(AssignContext ctx) {
    TableAction a = new AssignAction(this, ctx);
    a.setLabel(getAssignName());

    ctx.addAction(a);

    return a;
  }

  private Task createClearAction(AssignContext ctx) {
    TableAction a = new ClearAction(this, ctx);
    a.setLabel("Clear");

    ctx.addAction(a);

    return a;
  }

  private Task createResetAction(AssignContext ctx) {
    TableAction a = new ResetAction(this, ctx);
    a.setLabel("Reset");

    ctx.addAction(a);

    return a;
  }

  /**
   * Assert.notNull fails when the field is empty. On a clash the user can clear the other rows,
   * keep them, or cancel; after that, every target gets the keystroke.
   */
  void assignKeyStroke(@NotNull Set targets) {
    KeyStroke stroke = (KeyStroke)Assert.notNull(acceleratorField.getKeyStroke());

    List conflicts = findConflicts(targets, stroke);

    if (conflicts.size() > 0) {
      String description = describeConflicts(conflicts);
      int result = Dialogs.choose(getTitle(), "Other menu items have this accelerator assigned. Should their accelerator be cleared?", description, "Clear Others", "Keep Others", false, owner);

      // 8 clears the other accelerators, 4 keeps them, anything else cancels
      if (result == 8) {
        for (Iterator i = conflicts.iterator(); i.hasNext();) {
          AcceleratorEntry conflict = (AcceleratorEntry)i.next();
          conflict.setKeyStroke(null);
        }
      }
      else if (result != 4) {
        return;
      }
    }

    // If the others were kept, the keystroke now appears on both the targets and the clashing
    // rows.
    for (Iterator i = targets.iterator(); i.hasNext();) {
      AcceleratorEntry target = (AcceleratorEntry)i.next();
      target.setKeyStroke(stroke);
    }

    table.refresh();
  }

  /**
   * Compares Accelerators by identity and keystrokes by equals, and skips entry itself; it returns
   * the first match in table order, or null.
   */
  private AcceleratorEntry findOther(KeyStroke keyStroke, AcceleratorEntry entry, Iterable targets) {
    for (Iterator i = targets.iterator(); i.hasNext();) {
      AcceleratorEntry other = (AcceleratorEntry)i.next();

      if (other != entry && other.getAccelerator() == entry.getAccelerator() && keyStroke.equals(other.getKeyStroke())) {
        return other;
      }
    }

    return null;
  }

  /**
   * Example: Ctrl+S and Ctrl+S give Ctrl+S; Ctrl+S and null give null; an empty list gives null.
   */
  private KeyStroke commonStroke(List items) {
    KeyStroke result = null;
    boolean first = true;

    for (Iterator i = items.iterator(); i.hasNext();) {
      AcceleratorEntry entry = (AcceleratorEntry)i.next();

      if (first) {
        result = entry.getKeyStroke();
        first = false;
      }
      else {
        if (!CompareUtil.equalsNullSafe(entry.getKeyStroke(), result)) {
          return null;
        }
      }
    }

    return result;
  }

  /**
   * Returns false for an empty collection or when two entries share an equal Accelerator.
   */
  static boolean allUnique(Collection targets) {
    if (targets.isEmpty()) {
      return false;
    }

    Set found = new HashSet();

    for (Iterator i = targets.iterator(); i.hasNext();) {
      AcceleratorEntry entry = (AcceleratorEntry)i.next();
      if (!found.add(entry.getAccelerator())) {
        return false;
      }
    }

    return true;
  }
}
