/*
 * Registers the "log" command, decides when it is offered, and runs it. checkAvailability offers
 * it only when there is a single root and every root's state matches the handler's kind and
 * property sets. execute shows the options dialog through Initializer.invokeAndWait and stops if
 * the dialog was cancelled or produced no result. Otherwise it builds a LogSession, a
 * PropertyLoader receiver and a LogCommandHandler, and runs the handler as a LogJob.
 */
package talvatra;

import java.io.File;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public final class LogCommandProvider implements CommandHandler {
    public static void register(CommandServer server) {
        server.registerCommand("log", new LogCommandProvider(), Labels.get("Log"), "Query");
    }

    private LogCommandProvider() {
    }

    /**
     * One root outside the sets disables the command. When every root matches, the answer is
     * DEFAULT.
     */
    public PromptAnswer checkAvailability(final StatusCache status) {
        if (status.getSingleRoot() == null) {
            return PromptAnswer.NO;
        }

        for (final File file : (List<File>) status.getRoots()) {
            if (!status.getFileState(file).matches(LogCommandHandler.relevantKinds, LogCommandHandler.relevantProperties)) {
                return PromptAnswer.NO;
            }
        }
        return PromptAnswer.DEFAULT;
    }

    public void execute(final StatusCache status, final SvnEnvironment environment, @Nullable final Callback callback, @Nullable final Project2 project, @Nullable final Logger logger) {
        final ParentWindow parent = environment.getParentWindow();

        // The factory returns null when the modal dialog is not confirmed, and the command ends
        // here without fetching anything.
        final LogOptionsDialog dialog = (LogOptionsDialog) Initializer.invokeAndWait(new LogDialogFactory(this, environment, status, parent));
        if (dialog == null) {
            return;
        }

        final LogResult logResult = dialog.getResult();
        if (logResult == null) {
            return;
        }

        final LogSession session = LogSession.createFromContext(environment, environment.getSessionSource(), environment, new LogNodeFactory(), environment.getLogContext(), environment.createRepositoryCache(environment), environment.getCredentials(), environment.getAppContext(), environment, environment.getMessageAreaFactory());

        final EntryPath entryPath;

        // Both branches take the entry of the first path node. Only the flag passed to
        // PropertyLoader differs: false for a file root and true for a directory root.
        final PropertyLoader receiver;
        if (status.isFileRoot()) {
            entryPath = ((PathNode) status.getPathNodes(environment.getWorkingCopyLocator()).get(0)).getEntry();
            receiver = new PropertyLoader(logResult, false, entryPath);
        } else {
            Assert.isTrue(status.isDirectoryRoot());
            entryPath = ((PathNode) status.getPathNodes(environment.getWorkingCopyLocator()).get(0)).getEntry();
            receiver = new PropertyLoader(logResult, true, entryPath);
        }

        final LogCommandHandler handler = new LogCommandHandler(entryPath, logResult, receiver, parent, session);
        environment.runCommand(new LogJob(handler), Strings.of("Log", true));
    }
}
