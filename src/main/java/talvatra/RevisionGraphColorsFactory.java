/*
 * Creates a new RevisionGraphColors on every create call, for registry use.
 */
package talvatra;

final class RevisionGraphColorsFactory implements Factory {
  public Copyable create() {
    return new RevisionGraphColors();
  }
}
