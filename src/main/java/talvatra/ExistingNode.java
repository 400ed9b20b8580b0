/*
 * An immutable pair of a model path, which must not be null, and a flag telling whether the node
 * itself exists.
 */
package talvatra;

public class ExistingNode {
  private final ModelPath node;
  private final boolean exists;
  
  public ExistingNode(ModelPath node, boolean exists) {
    this.node = Checks.notNull(node);
    this.exists = exists;
  }


  public String toString() {
    return node + " (exists=" + exists + ")";
  }

  public ModelPath getNode() {
    return node;
  }

  public boolean isExisting() {
    return exists;
  }
}
