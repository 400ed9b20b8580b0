/*
 * Offers the tag-creation command. A factory builds the action only when the client context is
 * available, and the constructor registers it with the operation context. perform opens a modal
 * dialog and hands the operation the dialog captured to a task runner. The settings passed in
 * become the message-area factory that the dialog uses for its commit-message field.
 */
package talvatra;

public final class AddTagAction extends CreateCopyAction {
    private final MessageAreaFactory settings;

    public static Task create(OperationContext2 operationContext, RepositoryCache context, ApplicationContext application, Context c, MessageAreaFactory settings) {
        if (operationContext == null) throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        if (context == null) throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
        if (application == null) throw new IllegalArgumentException("Argument 2 for @NotNull parameter must not be null");
        if (c == null) throw new IllegalArgumentException("Argument 3 for @NotNull parameter must not be null");
        if (settings == null) throw new IllegalArgumentException("Argument 4 for @NotNull parameter must not be null");
        // When the client context is unavailable no action is built and callers receive null, so
        // they must check the result before using it.
        if (!c.getClientContext().isAvailable()) {
            return null;
        }
        return new AddTagAction(operationContext, context, application, c, settings);
    }

    private AddTagAction(OperationContext2 operationContext, RepositoryCache context, ApplicationContext application, Context c, MessageAreaFactory settings) {
        if (operationContext == null) throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        if (context == null) throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
        if (application == null) throw new IllegalArgumentException("Argument 2 for @NotNull parameter must not be null");
        if (c == null) throw new IllegalArgumentException("Argument 3 for @NotNull parameter must not be null");
        if (settings == null) throw new IllegalArgumentException("Argument 4 for @NotNull parameter must not be null");
        super(TagStrings.addTagTitle(), operationContext, context, application, c);
        this.settings = settings;
        // Registering from the constructor means every instance that create builds is known to the
        // operation context without a separate call.
        operationContext.register(this);
    }

    @Override
    protected void perform(LogEntry3 item, RepositoryCache context, Context c) {
        ParentWindow d = c.getParentWindow();
        // The false argument makes the dialog build a tag rather than a branch, so it shows no
        // switch-to-branch checkbox.
        AddTagDialog dialog = new AddTagDialog(item, TagStrings.addTagTitle(), "Add Tag", "Select what state (clean repository revision or working copy) to tag.",
                "Add Tag", false, context, this.settings, d);
        // When showModal returns false the method ends here and nothing is handed to the task
        // runner.
        if (!dialog.showModal()) {
            return;
        }
        // getOperation returns whatever the dialog's captureResult last stored, so it is read only
        // after a confirmed modal close.
        TaskRunner.run(c, dialog.getOperation(), Strings.get("Add Tag"));
    }
}
