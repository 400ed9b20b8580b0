/*
 * Recursion options plus the status-cache settings used when recording update results.
 */
package talvatra;

public interface UpdateContext extends RecursionOptionsProvider {
    StatusCacheSettings getStatusCacheSettings();
}
