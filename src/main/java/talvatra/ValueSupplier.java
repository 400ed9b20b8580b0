/*
 * Interface with a single method that returns a value as an Object.
 */
package talvatra;

public interface ValueSupplier {
    public Object get();
}
