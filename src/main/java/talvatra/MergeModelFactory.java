/*
 * Creates the merge output for a parent window; creation may fail with CommandException.
 */
package talvatra;

public interface MergeModelFactory
{
    MergeOutput create(ParentWindow parent) throws CommandException;
}
