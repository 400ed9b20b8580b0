/*
 * Opens the transaction settings dialog on the project's settings from the transaction manager's
 * actions view. When the dialog is confirmed, it refreshes with RefreshMode.FILES. The constructor
 * registers the handler with that view. isApplicable requires an idle, undisposed view and
 * non-null project settings.
 */
package talvatra;

public final class TransactionStateListener extends ViewHandler {
  private final TransactionManager transactions;
  private final EditionComponents components;
  private final ParentWindow parent;

  public TransactionStateListener(TransactionManager transactions, EditionComponents components, ParentWindow parent) {
    // Both the base handler and the registration use transactions.getActions(), so a null
    // transactions fails here with a NullPointerException.
    super(transactions.getActions());
    this.transactions = transactions;
    this.components = components;
    this.parent = parent;

    transactions.getActions().addHandler(this);
  }

  protected boolean isApplicable(TransactionView _this) {
    if (_this == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }
    if (_this.isBusy() || _this.isDisposed()) {
      return false;
    }
    return this.transactions.getProjectSettings() != null;
  }

  protected void processChanges(TransactionView _this) {
    if (_this == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }
    TransactionSettingsPage dialog =
        new TransactionSettingsPage(transactions.getProjectSettings(), parent, components);
    if (!dialog.showModal()) {
      return;
    }

    transactions.refreshWith(RefreshMode.FILES, true);
  }
}
