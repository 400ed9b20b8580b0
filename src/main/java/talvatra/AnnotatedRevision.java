/*
 * Pairs a repository URL with an optional raw log entry and exposes the entry's number, author,
 * date and message, or null when there is no entry. Equality, hash code and ordering depend only
 * on the revision number. Two objects with different URLs but the same number are equal, and
 * objects without an entry equal each other and sort before any that have one.
 */
package talvatra;

import java.util.Date;

final class AnnotatedRevision implements RevisionItem, Revision {
  private final RepositoryUrl revision;
  private final RawLogEntry entry;

  public AnnotatedRevision(RepositoryUrl revision, RawLogEntry entry) {
    this.revision = revision;
    this.entry = entry;
  }

  public RepositoryUrl getRevision() {
    return revision;
  }

  public RawLogEntry getRevisionInfo() {
    return entry;
  }

  /**
   * The revision number, as the revision is shown in lists.
   */
  public String getLabel() {
    return getRevisionNumberText();
  }

  public String getRevisionNumberText() {
    // With no entry the label is the empty string, not null.
    return entry != null ? String.valueOf(entry.getRevisionNumber()) : "";
  }

  public int compareRevisions(AnnotatedRevision other) {
    if (entry == null) {
      return other.entry == null ? 0 : -1;
    }
    else if (other.entry == null) {
      return 1;
    }
    else {
      return CompareUtil.compareLongs(entry.getRevisionNumber(), other.entry.getRevisionNumber());
    }
  }

  @Override
  public int hashCode() {
    if (entry == null) {
      return 0;
    }
    else {
      // Reduces the long number into int range, so revision 5 hashes to 5. Objects that are equal
      // share a number and therefore a hash.
      return (int)(entry.getRevisionNumber() % Integer.MAX_VALUE);
    }
  }

  @Override
  public boolean equals(Object obj) {
    if (obj == null || getClass() != obj.getClass()) {
      return false;
    }
    else {
      // Each side is boxed, or left null when it has no entry, so `equalsNullSafe` treats two
      // entry-less objects as equal.
      Long thisRevision = entry != null ? new Long(entry.getRevisionNumber()) : null;
      Long otherRevision = ((AnnotatedRevision)obj).entry != null ? new Long(((AnnotatedRevision)obj).entry.getRevisionNumber()) : null;

      return CompareUtil.equalsNullSafe(thisRevision, otherRevision);
    }
  }

  @Override
  public String toString() {
    // Prints -1 as the number when there is no entry.
    return (entry != null ? entry.getRevisionNumber() : -1) + ObjectText.suffix(this);
  }

  public Long getRevisionNumber() {
    return entry != null ? new Long(entry.getRevisionNumber()) : null;
  }

  public String getAuthor() {
    return entry != null ? entry.getAuthor() : null;
  }

  public Date getDate() {
    return entry != null ? entry.getDate() : null;
  }

  public String getMessage() {
    return entry != null ? entry.getMessage() : null;
  }

  public int compareTo(Object object) {
    // The argument is cast, so comparing with an object of another type throws
    // `ClassCastException`.
    return compareRevisions((AnnotatedRevision)object);
  }
}
