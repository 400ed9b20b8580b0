/*
 * Popup menu operation that registers with its SelectionRequest. Once allowed and confirmed, it
 * runs an SvnRemoveCommand for the project of each selected row. isAllowed and perform cast the
 * request and delegate to the typed methods.
 */
package talvatra;

import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.NotNull;

final class RemoveWorkingCopyOperation extends SelectionOperation
{
  private final RemovableSelectionFilter parent;
  private final ApplicationSettings2 workingCopies;
  private final ProjectDefaults context;
  private final ApplicationContext registry;
  private final ParentWindow owner;

  public RemoveWorkingCopyOperation(@NotNull SelectionRequest request, @NotNull RemovableSelectionFilter parent, @NotNull ApplicationSettings2 workingCopies, @NotNull ProjectDefaults context, @NotNull ApplicationContext registry, @NotNull ParentWindow owner)
  {
    super(request);
    this.parent = parent;
    this.workingCopies = workingCopies;
    this.context = context;
    this.registry = registry;
    this.owner = owner;
    setLabel(OpenProjectTexts.getResetLabel());
    request.register(this);
  }

  /**
   * Refuses an empty selection. It also refuses any row without an item, without an entry, or
   * whose project the parent filter does not let through; a single such row disables the whole
   * operation.
   */
  protected boolean allSelectionsAllowed(@NotNull SelectionRequest request)
  {
    List rows = request.getRows();
    if (rows.isEmpty())
      return false;
    for (Iterator iterator = rows.iterator(); iterator.hasNext();)
    {
      Row row = (Row) iterator.next();
      Item item = row.getItem();
      if (item == null)
        return false;
      Entry entry = item.getEntry();
      if (entry == null)
        return false;
      if (!parent.acceptsUnlessExcluded((Project2) entry.getProject()))
        return false;
    }
    return true;
  }

  protected void execute(@NotNull SelectionRequest request)
  {
    List rows = request.getRows();
    // Nothing runs if the user declines; the row count is passed into the confirmation text.
    if (!Dialogs.confirm(OpenProjectTexts.getResetToDefaultsTitle(), OpenProjectTexts.getResetConfirmation(rows.size()), OpenProjectTexts.getResetScopeNote(registry), OpenProjectTexts.getResetText(), false, owner))
      return;
    for (Iterator iterator = rows.iterator(); iterator.hasNext();)
    {
      Row row = (Row) iterator.next();
      // getItem is used without a null check, which relies on the allowed check having already
      // rejected rows without an item.
      Entry entry = row.getItem().getEntry();
      if (entry == null)
        continue;
      ApplicationSettings settings = ((Project2) entry.getProject()).getSettings();
      try
      {
        new SvnRemoveCommand(context.getDefaults(), settings, ApplicationSettings.createSettings(workingCopies)).run();
      }
      catch (ReadException e)
      {
        // A ReadException stops the loop and is rethrown wrapped, so rows after the failing one
        // are not processed.
        throw new ConsistencyException(e);
      }
    }
  }

  @Override
  protected void perform(Object value)
  {
    execute((SelectionRequest) value);
  }

  @Override
  protected boolean isAllowed(Object value)
  {
    return allSelectionsAllowed((SelectionRequest) value);
  }
}
