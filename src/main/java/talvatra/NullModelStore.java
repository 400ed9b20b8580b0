/*
 * Empty model store: lookups return null, additions are dropped, and creating a part throws
 * ConsistencyException.
 */
package talvatra;

final class NullModelStore implements ModelStore<ModelNode, LogEntry3> {

  public ModelNode findNode(ModelPath path, boolean local) {
    return null;
  }

  public LogEntry3 findPart(ModelPath path, boolean local) {
    return null;
  }

  public void addNode(ModelNode node) {
  }

  public void addPart(LogEntry3 part, PartHandle handle) {
  }

  public PartHandle createPart(ModelPath path) {
    throw new ConsistencyException();
  }

}
