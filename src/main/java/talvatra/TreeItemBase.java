package talvatra;

/**
 * A base class for tree items containing a name, a reference and a revision number.
 */
abstract class TreeItemBase {
  private final PegLocation revisionRef;
  private final String name;
  /**
   * Null means the item is not removed; otherwise it holds the revision the item was removed at.
   */
  private Long revisionNumber;

  protected TreeItemBase(PegLocation revisionRef, String name) {
    this.revisionRef = revisionRef;
    this.name = name;
  }

  /**
   * @return the item name
   */
  public final String getName() {
    return name;
  }

  /**
   * @return the revisionRef denoting the revision
   */
  public final PegLocation getRevisionRef() {
    return revisionRef;
  }

  public final Long getRevisionNumber() {
    return revisionNumber;
  }

  /**
   * Null is allowed and marks the item as not removed.
   */
  public final void setRevisionNumber(Long revisionNumber) {
    this.revisionNumber = revisionNumber;
  }
}
