/*
 * Gives access to the ApplicationSettings instance that serves as a source.
 */
package talvatra;

public interface ItemSupplier {
  ApplicationSettings getSource();
}
