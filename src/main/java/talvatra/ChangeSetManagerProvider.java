/*
 * Interface for any object that hands out a ChangeSetManager.
 */
package talvatra;

public interface ChangeSetManagerProvider {
  ChangeSetManager getChangeSetManager();
}
