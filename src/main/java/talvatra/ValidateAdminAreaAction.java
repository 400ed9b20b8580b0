/*
 * Action that, for a selected directory entry, asks the user to confirm and then runs an
 * AdminAreaValidator on that entry's working-copy directory. The create factory checks its
 * arguments before constructing, and the constructor registers the action with the operation.
 */
package talvatra;

import java.io.File;

public final class ValidateAdminAreaAction extends ActionBase {
  private final CleanupOptions validationService;

  public static ValidateAdminAreaAction create(OperationContext2 operation, Context context) {
    if(operation == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    } else if(context == null) {
      throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
    } else {
      return new ValidateAdminAreaAction(operation, context);
    }
  }

  private ValidateAdminAreaAction(OperationContext2 operation, Context context) {
    super(operation, context);
    // No cleanup option can be configured yet (CleanupOptions has no members), so the validators
    // get none.
    this.validationService = null;
    if(operation == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    } else if(context == null) {
      throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
    } else {
      operation.register(this);
    }
  }

  @Override
  protected boolean isApplicable(ActionEvent2 event, ActionState state) {
    // performWithState dereferences the directory, so the action applies only when one is selected.
    return state.getEntry() != null;
  }

  @Override
  protected void performWithEvent(OperationContext2 operation, ActionEvent2 event) {
    // The event path only asserts; this action does its work in performWithState, from the
    // selected entry.
    Assert.check(false);
  }

  @Override
  protected void performWithState(OperationContext2 operation, ActionState state) {
    // Relies on isApplicable having seen a non-null entry; the validator starts only if the user
    // confirms the dialog below.
    File file = state.getEntry().getWorkingCopy().getFile();
    boolean validate = Dialogs.confirm(ValidateAdminAreaTexts.getTitle(), "Do you want to validate the SVN admin area for the currently selected directory now?", "TalvaTra will check the SVN admin area for the working copy at " + file + " for possible inconsistencies. This may take a while.", "Validate", false, this.context.getParentWindow());
    if(validate) {
      // Runs on the resolved directory with the working-copy locator and the parent window,
      // passing the null validationService.
      TaskRunner.run(this.context, new AdminAreaValidator(file, this.context.getWorkingCopyLocator(), false, this.validationService, this.context.getParentWindow()), getValidateTitle());
    }
  }

  private static ActionTitle getValidateTitle() {
    return Strings.get("Validate Admin Area");
  }
}
