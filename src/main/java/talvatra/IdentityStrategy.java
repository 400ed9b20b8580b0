/*
 * Equality strategy that compares by reference identity, with matching hashes from
 * System.identityHashCode.
 */
package talvatra;

final class IdentityStrategy implements EqualityStrategy {
    public boolean isEqual(final Object value1, final Object value2) {
        return value1 == value2;
    }

    public int hashOf(final Object obj) {
        return System.identityHashCode(obj);
    }
}
