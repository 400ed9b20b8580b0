/*
 * Provides the UI action that ignores unversioned entries. `performWithState` handles a single
 * entry and ignores it by name after a confirmation. `performWithEvent` handles a set of nodes and
 * asks through IgnoreChoiceDialog whether to ignore them explicitly or by a common pattern. In
 * both cases the work is handed to an IgnoreOperation run by TaskRunner. `findIgnorePattern`
 * suggests a pattern, and `hasUnversionedParent` chooses which confirmation text to show.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Action to ignore unversioned files and directories. For several selected files a common ignore pattern
 * (like '*.obj') is suggested, otherwise the name itself is ignored.
 */
public final class IgnoreUnversionedAction extends ActionBase {
  private final ApplicationContext settings;

  /**
   * Determines an ignore pattern that is valid for all passed files.
   *
   * @param entries the unversioned entries the ignore pattern should match.
   * @return a glob pattern like '*.html', or null if there is none
   */
  public static String findIgnorePattern(final List entries) {
    // Candidates come only from the first entry; later entries can only remove candidates, never
    // add new ones.
    List patternMatchers = new ArrayList(); // list of PatternMatchers
    boolean first = true;
    for (Iterator itEntries = entries.iterator(); itEntries.hasNext();) {
      final EntryPath entry = (EntryPath) itEntries.next();
      final String fileName = entry.getName();
      // Builds one glob per dot in the name, longest suffix first. For "a.tar.gz" that gives
      // "*.tar.gz" and then "*.gz"; a name without a dot adds nothing.
      if (first) { // collect a pattern for every extension suffix of the first name
        for (int idx = fileName.indexOf('.'); idx >= 0; idx = fileName.indexOf('.', idx + 1))
          patternMatchers.add(new GlobPattern('*' + fileName.substring(idx)));
      }
      else { // remove all patternMatchers that won't match against a other file
        // Example: with first entry "a.tar.gz" and second entry "b.gz", "*.tar.gz" fails to match
        // and is dropped, while "*.gz" stays.
        for (Iterator itMatcher = patternMatchers.iterator(); itMatcher.hasNext();)
          if (!((PatternMatcher) itMatcher.next()).matches(fileName))
            itMatcher.remove();
      }
      first = false;
    } // for all entries

    // No candidates remain in three cases: an empty list, a first name without a dot, or no suffix
    // shared by all names. The caller then starts the dialog in explicit mode.
    if (patternMatchers.isEmpty())
      return null;
    // The first survivor is the longest shared suffix, so "x.tar.gz" and "y.tar.gz" give
    // "*.tar.gz" rather than "*.gz".
    return ((PatternMatcher) patternMatchers.get(0)).toString();
  }

  public static IgnoreUnversionedAction create(OperationContext2 operationContext,
                                               ApplicationContext settings,
                                               Context context) {
    if (operationContext == null)
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    if (settings == null)
      throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
    if (context == null)
      throw new IllegalArgumentException("Argument 2 for @NotNull parameter must not be null");
    // Returns null instead of an action while the context state is inactive.
    if (!context.getState().isActive())
      return null;
    return new IgnoreUnversionedAction(operationContext, settings, context);
  }

  private IgnoreUnversionedAction(OperationContext2 operationContext, ApplicationContext settings, Context context) {
    if (operationContext == null)
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    if (settings == null)
      throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
    if (context == null)
      throw new IllegalArgumentException("Argument 2 for @NotNull parameter must not be null");
    super(operationContext, context);

    this.settings = settings;

    operationContext.register(this);
  }

  @Override
  protected boolean isApplicable(ActionEvent2 event, ActionState state) {
    // Applies when the event's nodes match the unversioned kinds or the state matches the
    // unversioned statuses. The `false` argument for the state check differs from
    // CreateDirectoryAction's `true`.
    return event.matchesKinds(IgnoreOperation.unversionedKinds) ||
            state.matchesStatus(IgnoreOperation.unversionedStatuses, false);
  }

  @Override
  protected void performWithState(OperationContext2 operationContext, ActionState state) {
    final LogEntry3 logEntry = state.getEntry();
    String prompt;
    String hint;
    // The single entry is wrapped in a list so that the same parent check serves both paths.
    if (hasUnversionedParent(Collections.singletonList(logEntry))) {
      prompt = IgnoreMessages.getDirectoryNoParentPrompt();
      hint = null;
    }
    else {
      prompt = IgnoreMessages.getDirectoryPrompt();
      hint = IgnoreMessages.getParentPropertyHint(settings);
    }

    if (!Dialogs.confirm(IgnoreMessages.getIgnoreName(),
            prompt,
            hint,
            IgnoreMessages.getIgnoreButton(),
            false,
            context.getParentWindow())) {
      return;
    }

    // A null pattern ignores the entry under its own name.
    TaskRunner.run(context, new IgnoreOperation(Collections.singletonList(logEntry.getEntryPath()), null), actionTitle());
  }

  @Override
  protected void performWithEvent(OperationContext2 operationContext, ActionEvent2 event) {
    List modelContexts = event.getNodes();
    if (hasUnversionedParent(modelContexts)) {
      if (!Dialogs.confirm(IgnoreMessages.getIgnoreName(),
              IgnoreMessages.getFilesNoParentPrompt(),
              null,
              IgnoreMessages.getIgnoreButton(),
              false,
              context.getParentWindow())) {
        return;
      }
    }

    // The suggestion is computed from the resolved entries, and the dialog opens in pattern mode
    // when a suggestion exists.
    IgnoreChoiceDialog dlg = new IgnoreChoiceDialog(findIgnorePattern(NodeResolver.resolve(modelContexts)), context.getParentWindow());
    if (!dlg.showModal())
      return;

    // The nodes are resolved again here, and the dialog's pattern, or null for explicit mode,
    // applies to all of them.
    IgnoreOperation operation = new IgnoreOperation(NodeResolver.resolve(modelContexts), dlg.getPattern());
    TaskRunner.run(context, operation, actionTitle());
  }

  private static ActionTitle actionTitle() {
    return Strings.of("Ignore", true);
  }

  /**
   * Looks up each context's parent directory in the working-copy tree and returns true at the
   * first parent flagged UNVERSIONED. A parent missing from the tree does not count.
   */
  private static boolean hasUnversionedParent(Collection modelContexts) {
    for (Iterator itContexts = modelContexts.iterator(); itContexts.hasNext();) {
      final RepositoryContext2 context = (RepositoryContext2) itContexts.next();
      final LogEntry3 parentEntry = context.getWorkingCopy().getTree().getDirectory(context.getPath().getParent());
      if (parentEntry != null && parentEntry.getFlags() == NodeFlags.UNVERSIONED)
        return true;
    }
    return false;
  }
}
