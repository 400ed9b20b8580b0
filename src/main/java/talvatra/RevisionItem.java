/*
 * A log item that may carry a revision URL, which can be null.
 */
package talvatra;

public interface RevisionItem extends LogItem {
  RepositoryUrl getRevision();
}
