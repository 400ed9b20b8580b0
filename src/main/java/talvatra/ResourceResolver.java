package talvatra;

/**
 * Looks up revision items in the transaction view.
 */
class ResourceResolver extends ChangedPathResolver {
  final TransactionView changes;
  final TransactionRefreshHandler handler;

  ResourceResolver(TransactionRefreshHandler handler, ChangeSetHolder source, ProjectWindow window, TransactionView changes) {
    super(source, window);
    this.handler = handler;
    this.changes = changes;
  }

  /**
   * Returns null when the item's URL lies outside the project.
   */
  protected EntryPath findItem(RevisionItem revisionItem) {
    return findPath(revisionItem.getRevision());
  }
}
