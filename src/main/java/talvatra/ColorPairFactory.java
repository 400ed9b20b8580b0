/*
 * Creates a new ColorPair on every create call, for registry use.
 */
package talvatra;

final class ColorPairFactory implements Factory {
  public Copyable create() {
    return new ColorPair();
  }
}
