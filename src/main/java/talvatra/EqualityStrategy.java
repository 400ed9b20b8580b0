/*
 * Abstracts object comparison and hashing, with two shared instances, `defaultImpl` and
 * `alternateImpl`.
 */
package talvatra;

public interface EqualityStrategy {
  EqualityStrategy defaultImpl = new IdentityStrategy();
  EqualityStrategy alternateImpl = new EqualityComparator();

  boolean isEqual(Object object, Object object2);

  int hashOf(Object object);
}
