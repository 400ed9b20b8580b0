package talvatra;

/**
 * Builds the merge model for a dialog. Callers must handle the CommandException thrown on failure.
 */
public interface MergeModelFactory
{
    MergeModel create(ParentWindow parent) throws CommandException;
}
