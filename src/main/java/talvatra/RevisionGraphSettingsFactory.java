/*
 * Creates a new RevisionGraphSettings on every create call, for registry use.
 */
package talvatra;

final class RevisionGraphSettingsFactory implements Factory {
  public Copyable create() {
    return new RevisionGraphSettings();
  }
}
