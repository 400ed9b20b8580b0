/*
 * Factory that creates a new PathGroupSettings, registered under the ChangeSet type name.
 */
package talvatra;

final class ChangeSetFactory implements Factory {
  public Copyable create() {
    return new PathGroupSettings();
  }
}
