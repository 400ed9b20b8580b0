package talvatra;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

/**
 * What applying one patch works with: the project window it runs in, the directory it is applied
 * to, the windows and key strokes of its preview, and which of its files were already written
 * into the working copy.
 */
final class PatchContext {
    private final Context context;
    private final EntryPath target;
    private final OptionsProvider options;
    private final Set applied = new HashSet();

    PatchContext(@NotNull Context context, @NotNull EntryPath target, @NotNull OptionsProvider options) {
        this.context = context;
        this.target = target;
        this.options = options;
    }

    /**
     * The project window: its repository, jobs and refresh.
     */
    Context getContext() {
        return context;
    }

    /**
     * The directory the patch is applied to.
     */
    EntryPath getRoot() {
        return target;
    }

    /**
     * The view settings of the project the patch is applied in; null without a project.
     */
    ProjectViewSettings getViewSettings() {
        Project2 project = context.getProject();
        return project != null ? project.getFileFilter() : null;
    }

    ParentWindow getOwnerWindow() {
        return context.getParentWindow();
    }

    /**
     * Makes the window the preview is shown in.
     */
    Credentials getDialogs() {
        return options.getCredentials();
    }

    Accelerators getAccelerators() {
        return options.getDispatcher().getAccelerators();
    }

    synchronized boolean isApplied(PatchFileEntry entry) {
        return applied.contains(entry);
    }

    synchronized void markApplied(Collection entries) {
        applied.addAll(entries);
    }
}
