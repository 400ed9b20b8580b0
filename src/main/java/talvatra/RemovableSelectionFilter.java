/*
 * Tree action that decides which projects a working copy removal may touch, and adds a
 * RemoveWorkingCopyOperation entry to its popup menu. It shares one FilterCache with its
 * TreeAction base. applySelection fills the cache with the selected projects that the ProjectModel
 * accepts, runs the base behavior, and then empties the cache again. Node callbacks cast each node
 * to Project2 and ask the ProjectModel.
 */
package talvatra;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

final class RemovableSelectionFilter extends TreeAction
{
  private final ProjectModel filter;
  private final ApplicationSettings2 workingCopies;
  private final ProjectDefaults selection;
  private final ApplicationContext registry;
  private final FilterCache cache;

  public RemovableSelectionFilter(@NotNull ProjectModel filter, @NotNull ApplicationSettings2 workingCopies, @NotNull ProjectDefaults selection, @NotNull ApplicationContext registry, @NotNull ParentWindow errorHandler)
  {
    // The same new cache goes both to the base class and to the field, so both see the entries set
    // in applySelection.
    this(new FilterCache(), filter, workingCopies, selection, registry, errorHandler);
  }

  private RemovableSelectionFilter(@NotNull FilterCache cache, @NotNull ProjectModel filter, @NotNull ApplicationSettings2 workingCopies, @NotNull ProjectDefaults selection, @NotNull ApplicationContext registry, @NotNull ParentWindow errorHandler)
  {
    super(cache, errorHandler);
    this.cache = cache;
    this.filter = filter;
    this.workingCopies = workingCopies;
    this.selection = selection;
    this.registry = registry;
  }

  @Override
  protected void buildChildren(PopupMenuBuilder builder)
  {
    super.buildChildren(builder);
    builder.addSeparator();
    builder.add(new RemoveWorkingCopyOperation(getTree().getRequest(), this, workingCopies, selection, registry, getErrorHandler()));
  }

  /**
   * True exactly when the model does not accept the project; RemoveWorkingCopyOperation requires
   * this for every selected row.
   */
  public boolean acceptsUnlessExcluded(@NotNull Project2 project)
  {
    return !filter.accepts(project);
  }

  protected boolean isSelected(@NotNull Project2 project)
  {
    return filter.isSelected(project);
  }

  @Override
  public void applySelection(@NotNull Selection selection)
  {
    // The cache only holds the accepted entries while the selection is applied
    cache.set(collectAcceptedEntries(selection));
    // The finally block resets the cache to empty even when the base call throws, so its entries
    // never outlive this call.
    try
    {
      super.applySelection(selection);
    }
    finally
    {
      cache.set(Collections.emptySet());
    }
  }

  private Collection collectAcceptedEntries(Selection selection)
  {
    Set set = new HashSet();
    for (Iterator iterator = selection.getItems().iterator(); iterator.hasNext();)
    {
      Project2 project = (Project2) iterator.next();
      if (filter.accepts(project))
        set.add(project);
    }
    return set;
  }

  @Override
  protected boolean isSelectedNode(Node node)
  {
    return isSelected((Project2) node);
  }

  @Override
  public boolean acceptsNode(Node node)
  {
    return acceptsUnlessExcluded((Project2) node);
  }
}
