package talvatra;

/**
 * Creates the operation context of a repository browser window.
 */
public interface BrowserServices {
    OperationContext createOperationContext(MergeInfoProvider source, ParentWindow parent);
}
