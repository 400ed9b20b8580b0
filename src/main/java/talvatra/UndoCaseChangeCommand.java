package talvatra;

import java.util.List;

/**
 * Runs once per file through NodeOperation, with "Fixing {0}" as the progress format.
 */
public final class UndoCaseChangeCommand extends NodeOperation
{
  public UndoCaseChangeCommand(List files)
  {
    super(files, FixStrings.getFixingFormat());
  }

  @Override
  protected void execute(EntryPath file, Repository repository, Target target, ConflictListener listener, Revision anchorRevision, Options headers)
  {
    Logger.log("Undoing case change of " + file);
    ConflictTracker.swapWithTemp(file, repository);
    // The resolved path is reported as modified after the swap.
    listener.onModified(file.resolve(true));
  }
}
