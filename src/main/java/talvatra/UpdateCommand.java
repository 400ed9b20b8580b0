/*
 * Update command, registered as "update" in the Main menu. It rates availability from cached file
 * states. When run, it has the update dialog produce a handler, then runs an UpdateTask over the
 * roots with the depth from the options. Revision callbacks are ignored.
 */
package talvatra;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class UpdateCommand implements UpdateCallback, CommandHandler {
    public static void register(CommandServer server) {
        server.registerCommand("update", new UpdateCommand(), Labels.localize("Update"), "Main");
    }

    private UpdateCommand() {}

    public PromptAnswer checkAvailability(StatusCache cache) {
        // Starts true, so an empty root list yields QUICK.
        boolean hasNode = true;

        for(File root : (List<File>) cache.getRoots()) {
            ResourceFilter p = cache.getFileState(root);
            // A single root that fails the ignored-kinds check makes the command unavailable at
            // once.
            if(!p.matches(UpdateTask.ignoredNodeKinds, UpdateTask.ignoredKinds)) {
                return PromptAnswer.NO;
            }
            hasNode &= p.hasNode();
        }

        // Two passing roots that both have nodes give QUICK; if either lacks a node, the result is
        // DEFAULT.
        return hasNode?PromptAnswer.QUICK:PromptAnswer.DEFAULT;
    }

    public void execute(StatusCache cache, SvnEnvironment env, Callback callback, Project2 project, Logger logger) {
        List roots = cache.getEntries(env.getWorkingCopyLocator());
        UpdateContext updateContext = env.getUpdateContext();
        ParentWindow parent = env.getParentWindow();
        UpdateOptions options = UpdateOptions.forMode(cache.isFileRoot());
        // The dialog-backed handler is produced through invokeAndWait; null means no update runs.
        UpdateHandler updateHandler = (UpdateHandler)Initializer.invokeAndWait(new UpdateSessionFactory(this, env, roots, cache, options, updateContext, parent));
        if(updateHandler != null) {
            ArrayList targets = new ArrayList();

            for(EntryPath p : (List<EntryPath>) roots) {
                // Every root gets the same depth from the options.
                targets.add(new UpdateTarget(p, options.getDepth()));
            }

            UpdateTask op = new UpdateTask(targets, options, this, env.getWorkingCopyLocator(), updateHandler);
            String actionName = UpdateAction.describeRevision(options.getRevision());
            env.runCommand(op, Strings.of(actionName, true));
        }
    }

    public void recordRevision(EntryPath path, DepthSetting depth, long revision, boolean repositoryRevision) {}
}
