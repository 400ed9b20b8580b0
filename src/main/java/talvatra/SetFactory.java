package talvatra;

/**
 * Supplies the empty ValueSet of a set-based MultiMap.
 */
final class SetFactory implements ValueSupplier {
    public Object get() {
        return new ValueSet();
    }
}
