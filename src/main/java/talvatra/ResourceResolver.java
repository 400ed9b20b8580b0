package talvatra;

/**
 * Looks up revision items in the transaction view.
 */
class ResourceResolver extends PathResolver {
  final TransactionView changes;
  final TransactionRefreshHandler handler;

  ResourceResolver(TransactionRefreshHandler handler, ChangeSetHolder source, ProjectWindow window, TransactionView changes) {
    super(source, window);
    this.handler = handler;
    this.changes = changes;
  }

  /**
   * Returns null when the view has no change for the item.
   */
  protected EntryPath findItem(RevisionItem revisionItem) {
    ChangeEntry change = changes.getChange(revisionItem);
    return change == null ? null : change.getPath();
  }
}
