/*
 * Joins ResultHandler2 and AppContext into one type that adds no members.
 */
package talvatra;

public interface CacheContext extends ResultHandler2, AppContext {
}
