package talvatra;

final class ChangeNodeWrapper implements ChangePresentation {
  private final ChangeEntry change;
  private final ParentWindow cache;

  public ChangeNodeWrapper(ChangeEntry change, ParentWindow cache) {
    this.change = change;
    this.cache = cache;
  }

  public RepositoryPath getNode() {
    return change.getNode();
  }

  /**
   * parent is not used. The view is always built with the window passed at construction.
   */
  public ChangeView createView(ParentWindow parent) {
    return change.createView(cache);
  }
}
