/*
 * Table model for the checkbox column of ObsoleteProjectsDialog. The Object-typed overrides cast
 * each row to Project2 and delegate to the typed methods. A row counts as checked exactly when its
 * project is in the dialog's obsoleteProjects set.
 */
package talvatra;

import org.jetbrains.annotations.NotNull;

final class ObsoleteProjectsTableModel extends CheckBoxTableModel
{
  final ObsoleteProjectsDialog owner;

  ObsoleteProjectsTableModel(ObsoleteProjectsDialog dialog, ObsoleteProjectsTableModel next)
  {
    super(OpenProjectTexts.getProjectNameLabel(), next);
    owner = dialog;
  }

  /**
   * Every row can be checked.
   */
  protected boolean isSelectable(Project2 project)
  {
    return true;
  }

  protected boolean isChecked(Project2 project)
  {
    return owner.obsoleteProjects.contains(project);
  }

  /**
   * Adds or removes the project, then refreshes the dialog's Remove button so that it follows the
   * set's size.
   */
  protected void setChecked(Project2 project, boolean checked)
  {
    if (checked)
      owner.obsoleteProjects.add(project);
    else
      owner.obsoleteProjects.remove(project);
    owner.updateButtonState();
  }

  protected String getName(Project2 project)
  {
    return project.getName();
  }

  public int compareItems(@NotNull Project2 project1, @NotNull Project2 project2, boolean b)
  {
    return compareDefault(project1, project2, b);
  }

  /**
   * Example: a project named "Core" with column name N and root "/src/core" gives "Core
   * N(/src/core)".
   */
  protected void writeLabel(Project2 project, TextAppender textAppender)
  {
    textAppender.append(project.getName());
    textAppender.append(" ");
    textAppender.append(getColumnName());
    textAppender.append("(");
    textAppender.append(project.getRootPath());
    textAppender.append(")");
  }

  @Override
  protected String getText(Object value)
  {
    return getName((Project2) value);
  }

  @Override
  protected void renderCell(Object value, TextAppender textAppender)
  {
    writeLabel((Project2) value, textAppender);
  }

  @Override
  protected void setChecked(Object value, boolean checked)
  {
    setChecked((Project2) value, checked);
  }

  @Override
  protected boolean isChecked(Object value)
  {
    return isChecked((Project2) value);
  }

  @Override
  protected boolean isCheckable(Object value)
  {
    return isSelectable((Project2) value);
  }

  public int compare(Object value1, Object value2, boolean b)
  {
    return compareItems((Project2) value1, (Project2) value2, b);
  }
}
