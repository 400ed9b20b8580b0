/*
 * A mutable record of how one merge target is handled. The target and the recursive and
 * ignore-ancestry flags are fixed at construction, while the source, action, target and result
 * nodes and the skipped flag are set later. It also collects source revisions, starting with the
 * target itself, and changed paths, with those added as forced kept in a second set as well. The
 * set getters return read-only views of the live sets, so later additions show through them.
 */
package talvatra;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class NodeChange {
  private final PathRevision target;
  private final boolean recursive;
  private final boolean ignoreAncestry;
  private final Set sources;
  private final Set changedPaths;
  private final Set forcedPaths;
  private ModelPath sourceNode;
  private ChangeKind action;
  private ModelPath targetNode;
  private ModelPath resultNode;
  private boolean skipped;

  public NodeChange(PathRevision target, boolean recursive, boolean ignoreAncestry) {
    this.target = target;
    this.recursive = recursive;
    this.ignoreAncestry = ignoreAncestry;
    this.changedPaths = new HashSet();
    this.forcedPaths = new HashSet();
    this.sources = new HashSet();
    // The target is added as the first source, so getSources is never empty.
    sources.add(target);
  }

  public PathRevision getTarget() {
    return target;
  }

  public boolean isRecursive() {
    return recursive;
  }

  public ModelPath getSourceNode() {
    return sourceNode;
  }

  public void setSourceNode(ModelPath sourceNode) {
    this.sourceNode = sourceNode;
  }

  public ChangeKind getAction() {
    return action;
  }

  public void setAction(ChangeKind action) {
    this.action = action;
  }

  public ModelPath getTargetNode() {
    return targetNode;
  }

  public void setTargetNode(ModelPath targetNode) {
    this.targetNode = targetNode;
  }

  public ModelPath getResultNode() {
    return resultNode;
  }

  public void setResultNode(ModelPath resultNode) {
    this.resultNode = resultNode;
  }

  public boolean isSkipped() {
    return skipped;
  }

  public void setSkipped(boolean skipped) {
    this.skipped = skipped;
  }

  public boolean isIgnoreAncestry() {
    return ignoreAncestry;
  }

  public Set getSources() {
    return Collections.unmodifiableSet(sources);
  }

  public Set getChangedPaths() {
    return Collections.unmodifiableSet(changedPaths);
  }

  public Set getForcedPaths() {
    return Collections.unmodifiableSet(forcedPaths);
  }

  public void addSource(PathRevision source) {
    sources.add(source);
  }

  /**
   * A forced path goes into both sets, so forcedPaths is always a subset of changedPaths. Adding
   * the same path again keeps a single entry, but a later forced add still records it as forced.
   */
  public void addChangedPath(PathRevision path, boolean forced) {
    changedPaths.add(path);
    if (forced) {
      forcedPaths.add(path);
    }
  }
}
