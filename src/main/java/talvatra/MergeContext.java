package talvatra;

/**
 * The project window as the context of merging and conflict solving: besides the window's
 * services it gives the working copy's locator.
 */
public interface MergeContext extends Context, TaskDispatcher {
    WorkingCopyLocator getLocator();

    /**
     * Makes the windows the solver and compare views open in.
     */
    Credentials getCredentials();

    /**
     * The working copy of the open project (its first root).
     */
    WorkingCopy getWorkingCopy();
}
