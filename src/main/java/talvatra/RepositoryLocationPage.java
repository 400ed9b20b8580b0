/*
 * Wizard page for choosing the repository directory to import into. setRepositoryRoot opens the
 * browser at the chosen profile's URL, and each tree refresh re-validates the page through
 * LocationChangeListener. While the LocationSelector runs, it blocks the wizard's buttons. Before
 * advancing, next asks for confirmation if the chosen directory is not empty or is not a trunk
 * directory, then hands its path to the wizard.
 */
package talvatra;

import java.awt.Container;

import javax.swing.JComponent;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

final class RepositoryLocationPage extends ValidatedStep implements RefreshableView {
  private final ParentWindow context;
  /**
   * Package-visible so LocationSelector can mark it busy.
   */
  final BrowserSession repositoryTree;
  private final ToggleControl locationPanel;

  public RepositoryLocationPage(@NotNull ImportWizard wizard,
                                @NotNull AppContext appContext,
                                OperationContext operationContext,
                                @NotNull ParentWindow context) {
    super(ImportStrings.getLocationLabel(), wizard);

    this.context = context;

    this.repositoryTree = BrowserSession.create(this, operationContext, context);
    // The selector starts selected, with a ModelValue built on the wizard dialog.
    this.locationPanel = new LocationSelector(this, appContext, true, new ModelValue(this.getDialog()));
  }

  @Override
  @NotNull
  public JComponent createComponent(@NotNull Container ctx) {
    final JComponent result = RepositoryBrowserLayout.buildPanel(this.repositoryTree, this.locationPanel, false, false, ctx);

    this.repositoryTree.getBrowserTree().addRefreshable(new LocationChangeListener(this));

    return result;
  }

  public void setRepositoryRoot(@NotNull ConnectionProfile profile) {
    // Only the profile's URL is used; the remaining arguments are null.
    this.repositoryTree.open(RepositoryTarget.of(profile.getUrl(), null), null, null, null);
  }

  public void handle(@NotNull Job n) {
    this.locationPanel.apply(n);
  }

  /**
   * Goes back to the repository page. ImportWizard.showRepositoryPage defers this to the event
   * queue.
   */
  public void refreshView() {
    ((ImportWizard) this.getDialog()).showRepositoryPage();
  }

  @Override
  public String getDescription() {
    return ImportStrings.getLocationHint();
  }

  @Override
  protected void onAccept() throws ValidationException {
    // The base checks run first; if no directory is selected, the page then fails without a
    // message.
    super.onAccept();

    if (this.getSelectedEntry() == null) {
      throw new ValidationException();
    }
  }

  @Override
  public void next() {
    final RepositoryNode selection = Assert.assertNotNull(this.getSelectedEntry());
    // Any file or child directory counts as non-empty. Declining either prompt keeps the page open
    // and leaves the wizard's target path unchanged.
    if (selection.getFiles().size() > 0 || selection.getChildren().size() > 0) {
      if (!Dialogs.confirm(ImportStrings.getNonEmptyTitle(),
                           ImportStrings.getNonEmptyQuestion(),
                           ImportStrings.getNonEmptyHint(),
                           ImportStrings.getContinueLabel(),
                           false,
                           this.context)) {
        return;
      }
    }

    // A non-empty directory that isTrunkDir also rejects brings up both prompts, one after the
    // other.
    if (!LayoutMatch.isTrunkDir(selection.getPath())) {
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

    super.next();
  }

  @Nullable
  private RepositoryNode getSelectedEntry() {
    // Returns the directory selected in the browser tree, or null when none is selected.
    return this.repositoryTree.getBrowserTree().getSelection().getSelectedDirectory();
  }
}
