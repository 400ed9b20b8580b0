package talvatra;

import java.io.File;

/**
 * Asks for confirmation, then validates the SVN admin area of the selected directory in a
 * background task.
 */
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
    // Cleanup options are fetched once, at construction, and passed unchanged to every validator.
    this.validationService = ((ApplicationContext)((com.miratra.q.core.log.util.ContextHolder)Assert.getInstance()).getContext()).getCleanupOptions();
    // The arguments are checked only after super has already received them.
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
    // performWithState dereferences the node, so the action applies only when one exists.
    return state.getNode() != null;
  }

  @Override
  protected void performWithEvent(OperationContext2 operation, ActionEvent2 event) {
    // This action runs only through performWithState; reaching the event path fails the assertion.
    Assert.check(false);
  }

  @Override
  protected void performWithState(OperationContext2 operation, ActionState state) {
    File file = ((ModelPartFilter)state.getNode().getPart().getValue()).getFile();
    boolean validate = Dialogs.confirm(ValidateAdminAreaTexts.getTitle(), "Do you want to validate the SVN admin area for the currently selected directory now?", "TalvaTra will check the SVN admin area for the working copy at " + file + " for possible inconsistencies. This may take a while.", "Validate", false, this.context.getParentWindow());
    // Nothing runs unless the user confirms.
    if(validate) {
      TaskRunner.run(this.context, new AdminAreaValidator(file, this.context.getLocator(), false, this.validationService, this.context.getParentWindow()), getValidateTitle());
    }
  }

  private static TaskTitle getValidateTitle() {
    return Strings.of("Validate Admin Area");
  }
}
