/*
 * Text column for the obsolete projects table. Under the given column label, it shows the
 * description of each Project2 row's root file set.
 */
package talvatra;

import org.jetbrains.annotations.NotNull;

class ProjectNameRenderer extends BaseTextColumn
{
  final ObsoleteProjectsDialog owner;

  ProjectNameRenderer(ObsoleteProjectsDialog dialog, String columnLabel)
  {
    super(columnLabel);
    owner = dialog;
  }

  public String getDisplayName(@NotNull Project2 project)
  {
    return project.getRoots().getDescription();
  }

  @Override
  public String getText(Object value)
  {
    return getDisplayName((Project2) value);
  }
}
