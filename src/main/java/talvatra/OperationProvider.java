/*
 * Gives callers a repository on demand from the panel. Each call builds a new one from the
 * server's cache settings and the panel's current parent window, and it throws
 * IllegalStateException on a null result.
 */
package talvatra;

class OperationProvider implements RepoManager {
  final ServerContext serverContext;
  final OperationPanel operationPanel;

  OperationProvider(final OperationPanel operationPanel,
      final ServerContext serverContext) {
    this.operationPanel = operationPanel;
    this.serverContext = serverContext;
  }

  public Repository2 createRepository() {
    final Repository2 result = operationPanel.createRepository(
        serverContext.getCacheProvider(),
        operationPanel.getParentWindow());
    if (result == null) {
      throw new IllegalStateException("@NotNull method must not return null");
    }
    return result;
  }
}
