/*
 * Interface for objects that return one value, of any type, from getValue.
 */
package talvatra;

public interface ValueProvider {
  Object getValue();
}
