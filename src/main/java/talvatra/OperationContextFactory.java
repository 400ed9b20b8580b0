/*
 * Builds an OperationContext for a merge-info provider and the window that prompts use.
 */
package talvatra;

public interface OperationContextFactory {
	OperationContext create(MergeInfoProvider mergeInfoProvider, ParentWindow parentWindow);
}
