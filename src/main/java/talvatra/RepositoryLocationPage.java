package talvatra;

import java.awt.Container;

import javax.swing.JComponent;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Wizard page for choosing the target path in a repository browser.
 */
final class RepositoryLocationPage extends ValidatedStep implements RefreshableView {
  private final ParentWindow context;
  final RepositoryBrowser repositoryTree;
  private final ToggleControl locationPanel;

  public RepositoryLocationPage(@NotNull ImportWizard wizard,
                                @NotNull AppContext appContext,
                                OperationContext operationContext,
                                @NotNull ParentWindow context) {
    super(ImportStrings.getLocationLabel(), wizard);

    this.context = context;

    this.repositoryTree = RepositoryBrowser.create(this, operationContext, context);
    this.locationPanel = new LocationSelector(this, appContext, true, new ModelValue(this.getDialog()));
  }

  @Override
  @NotNull
  public JComponent createComponent(@NotNull Container ctx) {
    final JComponent result = RepositoryBrowserLayout.buildPanel(this.repositoryTree, this.locationPanel, false, false, ctx);

    this.repositoryTree.getTreeModel().getBrowser().addListener(new LocationChangeListener(this));

    return result;
  }

  public void setRepositoryRoot(@NotNull ConnectionProfile profile) {
    // The tree is re-rooted each time the repository page sets a new profile.
    this.repositoryTree.setRoot(RepositoryUrls.toLocation(profile.getUrl(), null), null, null, null);
  }

  public void setLocation(@NotNull Job n) {
    this.locationPanel.select(n);
  }

  /**
   * Goes back to the repository page. ImportWizard.goNext defers this to the event queue.
   */
  public void refreshView() {
    ((ImportWizard) this.getDialog()).goNext();
  }

  @Override
  public String getDescription() {
    return ImportStrings.getLocationHint();
  }

  @Override
  protected void onAccept() throws ValidationException {
    super.onAccept();

    // Without a selected entry the page cannot be accepted.
    if (this.getSelectedEntry() == null) {
      throw new ValidationException();
    }
  }

  @Override
  public void next() {
    // The selection is asserted non-null because onAccept already rejects an empty selection.
    final RepositorySelection selection = Assert.assertNotNull(this.getSelectedEntry());
    // A target that already has content needs confirmation. Declining keeps the user on this page.
    if (selection.getFiles().size() > 0 || selection.getDirectories().size() > 0) {
      if (!Dialogs.confirm(ImportStrings.getNonEmptyTitle(),
                           ImportStrings.getNonEmptyQuestion(),
                           ImportStrings.getNonEmptyHint(),
                           ImportStrings.getContinueLabel(),
                           false,
                           this.context)) {
        return;
      }
    }

    // A non-trunk path also needs confirmation, so both dialogs can appear one after the other.
    if (!LayoutMatch.isTrunk(selection.getPath())) {
      if (!Dialogs.confirm(ImportStrings.getNoTrunkTitle(),
                           ImportStrings.getNoTrunkQuestion(),
                           ImportStrings.getNoTrunkHint(),
                           ImportStrings.getContinueLabel(),
                           false,
                           this.context)) {
        return;
      }
    }

    ((ImportWizard) this.getDialog()).setTargetPath(selection.getPath());

    // Reached only after every shown confirmation was accepted and the target path was passed to
    // the wizard.
    super.next();
  }

  @Nullable
  private RepositorySelection getSelectedEntry() {
    return this.repositoryTree.getTreeModel().getBrowser().getSelection();
  }
}
