/*
 * Equality strategy that compares with CompareUtil.equalsNullSafe and hashes with hashCode, so
 * hashOf throws NullPointerException on a null object.
 */
package talvatra;

final class EqualityComparator implements EqualityStrategy {
    public boolean isEqual(final Object o1, final Object o2) {
        return CompareUtil.equalsNullSafe(o1, o2);
    }

    public int hashOf(final Object object) {
        return object.hashCode();
    }
}
