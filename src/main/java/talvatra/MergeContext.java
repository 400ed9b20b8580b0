package talvatra;

/**
 * The project window as the context of merging and conflict solving: besides the window's
 * services it gives the working copy's locator.
 */
public interface MergeContext extends Context {
    WorkingCopyLocator getLocator();
}
