/*
 * Clears transaction state when the project changes. create builds the handler only when the
 * view's features are enabled, and the constructor marks it automatic and registers it with the
 * view. isApplicable admits only an idle, undisposed view that has transactions. processChanges
 * passes the handler's frame to TransactionManager.onProjectChanged.
 */
package talvatra;

final class ClearOnChange extends ViewHandler {
  private final TransactionManager transactions;

  /**
   * Returns null when features are disabled, so callers must allow for having no handler. A null
   * transactions is rejected only later, by the constructor.
   */
  public static ClearOnChange create(TransactionView _this, TransactionManager transactions) {
    if (_this == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }
    if (!_this.getContext().getFeatures().isEnabled()) {
      return null;
    }

    return new ClearOnChange(_this, transactions);
  }

  private ClearOnChange(TransactionView _this, TransactionManager transactions) {
    if (_this == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }
    if (transactions == null) {
      throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
    }
    super(_this);
    this.transactions = transactions;
    setAutomatic(true);

    _this.addHandler(this);
  }

  protected boolean isApplicable(TransactionView _this) {
    if (_this == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }
    if (_this.isBusy() || _this.isDisposed()) {
      return false;
    }
    return _this.hasTransactions();
  }

  protected void processChanges(TransactionView _this) {
    if (_this == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }
    transactions.onProjectChanged(getFrame());
  }
}
