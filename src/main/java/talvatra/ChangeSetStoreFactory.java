/*
 * Factory that creates an empty ChangeSetStore, registered under the ChangeSets type name.
 */
package talvatra;

final class ChangeSetStoreFactory implements Factory {
  public Copyable create() {
    return new ChangeSetStore();
  }
}
