/*
 * Dialog that lets the user pick a repository file or directory at a revision, then returns both
 * through getTarget and getRevision. createComponent builds the view through the controller, opens
 * the initial location and registers ValidationListener2, so each tree change recomputes
 * getErrorMessage. accept checks the selection with the same rule as getErrorMessage and throws if
 * it fails. It stores the path and revision only after that check passes.
 */
package talvatra;

import java.awt.Container;

import javax.swing.JComponent;

import org.jetbrains.annotations.NotNull;

public final class RepositoryBrowserDialog extends ContentDialog implements Toggleable {

  private final boolean showAllOnly;
  private final boolean readOnly;
  private final RepositoryUrl location;

  private ModelPath selectedTarget;
  private Long selectedRevision;

  private final RepositoryBrowserController controller;

  public RepositoryBrowserDialog(@NotNull RepositoryUrl location, ModelPath selectedTarget, Long creationRevision,
                                 boolean showAllOnly, boolean readOnly,
                                 @NotNull AppContext errorHandler, OperationContext operationContext,
                                 @NotNull ParentWindow window) {
    // The hint names a directory when showAllOnly is set and a file when readOnly is set, which
    // matches what accept lets through.
    super(2160,
        RepositoryBrowserStrings.getSelectHint(showAllOnly, readOnly), RepositoryBrowserStrings.getCreateDirHint(),
        window);
    this.location = location;
    this.selectedTarget = selectedTarget;
    selectedRevision = creationRevision;
    this.showAllOnly = showAllOnly;
    this.readOnly = readOnly;

    controller = new RepositoryBrowserController(readOnly, this, errorHandler, operationContext, new ModelValue(this),
        window);

    setTitle(RepositoryBrowserStrings.getBrowserTitle());
    setIcon(operationContext.getWorkingCopy());
    getOkAction().setLabel(RepositoryBrowserStrings.getSelectText());
    getCancelAction().setLabel(Labels.closeLabel());
  }

  public void setEditable(boolean editable) {
    // OK is enabled exactly when editable is false. HiddenFilesToggle calls this with its toggle
    // state inverted.
    getOkAction().setEnabled(!editable);
  }

  @Override
  @NotNull protected JComponent createComponent(@NotNull Container parent) {
    JComponent browserPanel = controller.createView(parent);

    // The stored target is parsed again from its string value. A null target opens the location
    // with no path.
    ModelPath path = selectedTarget != null ? ModelPath.parse(selectedTarget.getValue()) : null;
    controller.openPath(TreeLocation.create(location, selectedRevision), path);

    // After this registration every tree change pushes the current getErrorMessage result into the
    // dialog.
    controller.addAction(new ValidationListener2(this));

    return browserPanel;
  }

  @Override
  protected void onOpen() {
    super.onOpen();

    // The second argument is true when getErrorMessage finds no problem with the initial
    // selection.
    setStatusText(null, getErrorMessage() == null);
  }

  @Override
  protected void captureResult() {
  }

  @Override
  protected void accept() {
    SelectedTarget target = controller.getSelectedTarget();
    // Fails when nothing is selected, when readOnly is false and a file is chosen, or when
    // showAllOnly is false and a directory is chosen. Example: with both flags false every
    // selection fails; with both true only an empty selection fails.
    if (target == null || (!readOnly && !target.isDirectory()) || (!showAllOnly && target.isDirectory())) {
      throw new ConsistencyException();
    }

    selectedTarget = target.getPath();
    selectedRevision = controller.getRevision();

    super.accept();
  }

  public ModelPath getTarget() {
    return selectedTarget;
  }

  public Long getRevision() {
    return selectedRevision;
  }

  final String getErrorMessage() {
    SelectedTarget target = controller.getSelectedTarget();
    if (target == null || (!readOnly && !target.isDirectory()) || (!showAllOnly && target.isDirectory())) {
      // The message depends only on the flags, not on which clause failed. With readOnly false it
      // asks for a directory, otherwise with showAllOnly false it asks for a file, otherwise for
      // either.
      if (!readOnly) {
        return RepositoryBrowserStrings.getSelectDirError();
      } else if (!showAllOnly) {
        return RepositoryBrowserStrings.getSelectFileError();
      } else {
        return RepositoryBrowserStrings.getSelectAnyError();
      }
    }
    // Null means the current selection is acceptable.
    return null;
  }

}
