/*
 * Gives access to the current project, which callers check for null.
 */
package talvatra;

public interface ProjectHolder
{
  public Project2 getProject();
}
