/*
 * Shows a dialog that lists projects whose root directories were not found, each with a checkbox,
 * and lets the user choose which ones to remove. All projects start checked. The table model
 * toggles membership in the shared obsoleteProjects set and calls updateButtonState after each
 * change, so the Remove button is enabled only while at least one project is checked. After the
 * dialog closes, getObsoleteProjects returns the projects still checked.
 */
package talvatra;

import java.awt.Container;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JComponent;

import org.jetbrains.annotations.NotNull;

public final class ObsoleteProjectsDialog extends Dialog
{
  /**
   * Package-visible so that ObsoleteProjectsTableModel can read and change it directly.
   */
  final Set obsoleteProjects = new HashSet();
  private final Collection projects;

  public ObsoleteProjectsDialog(@NotNull Collection projects, @NotNull ParentWindow parentWindow)
  {
    super(2160, parentWindow);
    this.projects = projects;
    obsoleteProjects.addAll(projects);
    getOkAction().setLabel("Remove");
    // Runs after the set is filled, so the button starts enabled whenever the projects collection
    // is non-empty.
    updateButtonState();
    setTitle("Obsolete Projects");
  }

  @Override
  protected JComponent createComponent(@NotNull Container container)
  {
    JComponent panel = ComponentFactory.createPanel(container);
    TableBuilder tableBuilder = new TableBuilder(panel);
    tableBuilder.addColumn(createTableModel());
    tableBuilder.addColumn(new ProjectNameRenderer(this, OpenProjectTexts.getRootDirectoryLabel()));
    tableBuilder.setScrollBounds(5, 8, 100, 300);
    tableBuilder.setRows(new ArrayList(projects));
    tableBuilder.setFormatter(new ProjectPathColumn(this));
    JComponent scrollPane = tableBuilder.getScrollPane();
    // Rows 0, 2 and 4 hold the message, the note and the table, with gap rows between them; only
    // the last row grows with the dialog.
    GridLayoutBuilder layoutBuilder = new GridLayoutBuilder(panel);
    layoutBuilder.addFillColumn();
    layoutBuilder.addRow();
    layoutBuilder.addGapRow();
    layoutBuilder.addRow();
    layoutBuilder.addGapRow();
    layoutBuilder.addFillRow();
    layoutBuilder.add(ComboBox.create("Following project(s) seem to be obsolete. Would you like to remove them?", ComponentFactory2.getDefaultFont(), 400, panel), 0, 0);
    layoutBuilder.add(ComboBox.create("The root directories of the shown projects could not be found. Deselect projects to keep, e.g. moved projects or those on temporarily unavailable network shares or removable devices. Use the Project Manager to tell TalvaTra the new location of moved projects.", ComponentFactory2.getSmallFont(), 400, panel), 2, 0);
    layoutBuilder.add(scrollPane, 4, 0);
    return panel;
  }

  @Override
  protected void onDispose()
  {
  }

  /**
   * A read-only view of the live set, so later toggles show through it.
   */
  public Set getObsoleteProjects()
  {
    return Collections.unmodifiableSet(obsoleteProjects);
  }

  private CheckBoxTableModel createTableModel()
  {
    return new ObsoleteProjectsTableModel(this, new ObsoleteProjectsTableModel(this, null));
  }

  final void updateButtonState()
  {
    // Removing is only possible while at least one project is checked
    getOkAction().setAvailable(obsoleteProjects.size() > 0);
  }
}
