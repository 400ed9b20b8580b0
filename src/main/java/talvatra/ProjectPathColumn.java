/*
 * Formatter for the obsolete projects table that renders each Project2 row as its project name,
 * using the path cell style.
 */
package talvatra;

import org.jetbrains.annotations.NotNull;

class ProjectPathColumn extends ValueFormatter
{
  final ObsoleteProjectsDialog owner;

  ProjectPathColumn(ObsoleteProjectsDialog dialog)
  {
    owner = dialog;
  }

  @Override
  protected CellStyle getStyle()
  {
    return CellStyle.PATH;
  }

  public String getPath(@NotNull Project2 project)
  {
    return project.getName();
  }

  @Override
  public String format(Object value)
  {
    return getPath((Project2) value);
  }
}
