package talvatra;

final class ChangeNodeWrapper implements ChangePresentation {
  private final ChangeEntry change;
  private final OperationContext cache;

  public ChangeNodeWrapper(ChangeEntry change, OperationContext cache) {
    this.change = change;
    this.cache = cache;
  }

  public RepositoryPath getNode() {
    return change.getNode();
  }

  /**
   * options is not used. The view is always built from the OperationContext passed at
   * construction.
   */
  public ChangeView createView(Options options) {
    return change.createView(cache);
  }
}
