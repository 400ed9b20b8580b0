package talvatra;

import java.util.Collections;

import org.jetbrains.annotations.NotNull;

/**
 * The Fix command for a directory of the tree whose name on disk differs from the versioned name
 * only in case: after the user confirms, the directory gets its versioned name back. The title
 * names the job in the output.
 */
final class TitledHandler implements ResolveVisitor {
    private final String title;
    private final Context context;

    TitledHandler(@NotNull String title, @NotNull Context context) {
        this.title = title;
        this.context = context;
    }

    public boolean matches(ActionEvent2 item, ActionState state) {
        LogEntry3 directory = state.getEntry();
        return directory != null && !directory.isRoot() && ConflictTracker.findCaseVariant(directory.getFile()) != null;
    }

    public void applyToSelection(ActionState state) {
        LogEntry3 directory = (LogEntry3) Assert.notNull(state.getEntry());
        if (!Dialogs.confirm(title, FixStrings.getChangeCaseQuestion(1), FixStrings.getChangeCaseHint(1),
                FixStrings.getChangeLabel(), false, context.getParentWindow())) {
            return;
        }
        UndoCaseChangeCommand command = new UndoCaseChangeCommand(Collections.singletonList(directory.getEntryPath()));
        TaskRunner.run(context, command, Strings.of(title, true));
    }

    public void applyToNode(ActionEvent2 item) {
        // Only a directory of the tree is matched, so the file table's selection never gets here.
        throw new ConsistencyException();
    }
}
