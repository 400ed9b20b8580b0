/*
 * Immutable holder of an old and a new PegLocation; RevisionDiffAction uses the old one for the
 * left side and the new one for the right.
 */
package talvatra;

public class RevisionPair {
  private final PegLocation oldRevision;
  private final PegLocation newRevision;

  public RevisionPair(PegLocation oldRevision, PegLocation newRevision) {
    this.oldRevision = oldRevision;
    this.newRevision = newRevision;
  }

  public PegLocation getOldRevision() {
    return oldRevision;
  }

  public PegLocation getNewRevision() {
    return newRevision;
  }
}
