/*
 * First wizard step, where the user picks a repository location in a browser tree. The
 * BrowserSession exists from construction; the toggle control is created in createComponent, so
 * handle depends on that call having happened. A tree refresh revalidates the step, and onAccept
 * requires a selection. next resolves the checkout URLs and either starts an asynchronous layout
 * check or finishes at once.
 */
package talvatra;

import java.awt.Container;

import javax.swing.JComponent;

import org.jetbrains.annotations.NotNull;

final class CheckOutWizardTab extends ValidatedStep implements RefreshableView {
  private final OperationContext contextSource;
  private final AppContext settings;
  private final ParentWindow errorContext;

  final BrowserSession wizardPanel;
  private ToggleControl checkoutPanel;

  public CheckOutWizardTab(@NotNull CheckoutController controller, @NotNull OperationContext contextSource, @NotNull AppContext settings, @NotNull ParentWindow errorContext) {
    super(CheckoutStrings.locationLabel(), controller);
    this.contextSource = contextSource;
    this.settings = settings;
    this.errorContext = errorContext;

    // Created here rather than in createComponent, so setRepository can set a location before the
    // component is built.
    this.wizardPanel = BrowserSession.create(this, contextSource, errorContext);
  }

  @Override
  @NotNull
  public JComponent createComponent(@NotNull Container rootContainer) {
    checkoutPanel = new CheckOutWizardStep(this, settings, true, new ModelValue(getDialog()));

    JComponent component = RepositoryBrowserLayout.buildPanel(wizardPanel, checkoutPanel, true, false, rootContainer);

    // Each tree refresh revalidates the current step through WizardFinishListener, so the accept
    // state follows the selection.
    wizardPanel.getBrowserPanel().getTree().addRefreshable(new WizardFinishListener(this));

    return component;
  }

  public void handle(@NotNull Job change) {
    checkoutPanel.apply(change);
  }

  /**
   * Moves the controller to its next page.
   */
  public void refreshView() {
    ((CheckoutController) getDialog()).goNextPage();
  }

  @Override
  public String getDescription() {
    return CheckoutStrings.checkOutSelectionHint();
  }

  @Override
  protected void onAccept() throws ValidationException {
    super.onAccept();

    SelectedRepository selectedRepository = wizardPanel.getBrowserPanel().getTree().getSelection();
    if (selectedRepository == null) {
      throw new ValidationException();
    }
  }

  @Override
  public void next() {
    // onAccept has ensured a selection, so the assertion holds. A null resolution means the target
    // could not be settled, and the wizard stays on this step.
    RepositoryUrl url = Assert.notNull(wizardPanel.getBrowserPanel().getTree().getSelection()).getUrl();
    RepositoryUrl rootLocation = wizardPanel.getRootUrl();
    Long selectedRevision = wizardPanel.getRevision();

    ClientContext options = contextSource.getHistory();

    RepositoryPair urls = CheckoutOperation.resolveCheckoutTarget(url, rootLocation, options, errorContext);
    if (urls == null) {
      return;
    }

    // When a layout check is needed, it runs as a job through the toggle control and advances the
    // wizard itself later; otherwise the checkout is finished here with the selected revision.
    if (CheckoutOperation.isLayoutCheckNeeded(urls, options)) {
      checkoutPanel.apply(new RepositoryLayoutCheck(url, selectedRevision, options, (CheckoutController) getDialog(), wizardPanel.getConnection(), errorContext));
    } else {
      RepositoryLayoutCheck.finishCheckout(urls, selectedRevision, (CheckoutController) getDialog());
    }
  }

  public void setRepository(@NotNull ConnectionProfile repositoryInfo) {
    wizardPanel.setLocation(RepositoryTarget.of(repositoryInfo.getUrl(), null), null, null, null);
  }
}
