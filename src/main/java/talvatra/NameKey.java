/*
 * Text sort key for connection profiles: the key of each profile is its name, reached through the
 * cast in textOf.
 */
package talvatra;

class NameKey extends StringKey {
  final NameSorter owner;

  NameKey(NameSorter owner) {
    super();
    this.owner = owner;
  }

  protected String nameOf(ConnectionProfile profile) {
    return profile.getName();
  }

  @Override
  protected String textOf(Object object) {
    return nameOf((ConnectionProfile) object);
  }
}
