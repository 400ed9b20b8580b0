/*
 * Shared base for actions that copy a selected repository location into a tag or branch.
 * isApplicable accepts only a state whose entry has a URL. performWithState detects the tag-branch
 * layout for that entry and matches the URL against the compiled layout. It then either shows an
 * error or hands the stored repository cache and the context to the subclass's perform. The
 * event-based entry point throws.
 */
package talvatra;

import org.jetbrains.annotations.NotNull;

public abstract class CreateCopyAction extends ActionBase {

  /**
   * Used only to look up the text for the copy-to-repository command in the error message.
   */
  private final ApplicationContext layout;
  private final String title;
  private final RepositoryCache actionContext;

  /**
   * Called only after the selected URL has matched a layout location whose kind is creatable.
   */
  protected abstract void perform(LogEntry3 entry, RepositoryCache actionContext, Context context);

  protected CreateCopyAction(@NotNull String title, @NotNull OperationContext2 tracker, @NotNull RepositoryCache actionContext,
                             @NotNull ApplicationContext layout, @NotNull Context context) {
    // The context is stored by the superclass, and the later context references in this class
    // resolve to it.
    super(tracker, context);
    if (title == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }
    if (tracker == null) {
      throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
    }
    if (actionContext == null) {
      throw new IllegalArgumentException("Argument 2 for @NotNull parameter must not be null");
    }
    if (layout == null) {
      throw new IllegalArgumentException("Argument 3 for @NotNull parameter must not be null");
    }
    if (context == null) {
      throw new IllegalArgumentException("Argument 4 for @NotNull parameter must not be null");
    }
    this.title = title;
    this.actionContext = actionContext;
    this.layout = layout;
  }

  @Override
  protected final boolean isApplicable(ActionEvent2 action, ActionState state) {
    LogEntry3 entry = state.getEntry();
    return entry != null && entry.getUrl() != null;
  }

  @Override
  protected final void performWithEvent(OperationContext2 tracker, ActionEvent2 action) {
    // Subclasses cannot override this final method, so this action can only be driven through
    // performWithState.
    throw new ConsistencyException();
  }

  @Override
  protected final void performWithState(OperationContext2 tracker, ActionState state) {
    TagBranchLayout trackedLayout;
    // A connection failure during layout detection ends the action silently, and so does a null
    // layout below.
    try {
      trackedLayout = LayoutResolver.detectLayout(context.getClientContext(), state.getEntry(), true, context.getParentWindow());
    } catch (ConnectionException e) {
      return;
    }
    if (trackedLayout == null) {
      return;
    }
    LogEntry3 selectedEntry = state.getEntry();
    CompiledLayout compiled = trackedLayout.getCompiledLayout();
    RepositoryUrl selectedUrl = selectedEntry.getUrl();
    LayoutMatch layoutLocation = compiled.match(selectedUrl);

    // The action is rejected when the URL matches no layout location or matches one that is not
    // creatable; both cases show the same error dialog.
    if (layoutLocation == null || !layoutLocation.getKind().isCreatable()) {
      String content = buildErrorMessage(selectedUrl, layout);
      Dialogs.showError(title, "You can't create a tag or branch for the selected directory.", content, false, context.getParentWindow());
      return;
    }

    perform(selectedEntry, actionContext, context);
  }

  /**
   * Example: for a URL outside the layout's trunk, tags and branches, the text reads "URL
   * '<formatted url>' does not match trunk, tags or branches directory ...". It is followed by a
   * blank line and the copy-to-repository command name from the application context.
   */
  private static String buildErrorMessage(RepositoryUrl selectedUrl, ApplicationContext layout) {
    StringBuilder buffer = new StringBuilder();
    buffer.append("URL '").append(Formatter.INSTANCE.format(selectedUrl));
    buffer.append("' does not match ");
    buffer.append("trunk, tags or branches");
    buffer.append(" directory from the corresponding Tag-Branch-Layout.");
    buffer.append("\n\nTo copy a part of your project to the repository, use ");
    buffer.append(layout.getText(MessageKey.COPY_TO_REPOSITORY));
    buffer.append(".");
    return buffer.toString();
  }
}
