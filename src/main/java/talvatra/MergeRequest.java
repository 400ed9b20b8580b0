package talvatra;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Everything the dry-merge window needs besides the merge's changes: the project window the merge
 * runs in, the merge target and its working copy, the merge itself, the window's menus and keys,
 * and the services its commands use.
 */
final class MergeRequest {
    private final MergeContext source;
    private final RepositoryContext2 target;
    private final MergeCommand session;
    private final LicenseMode2 license;
    private final MergeWindowSetup setup;
    private final ColorScheme previewTarget;
    private final MergePreferences preferences;
    private final RevisionGraphOpener previewSource;

    /**
     * @param previewSource opens revision graphs; null where the edition offers none
     */
    MergeRequest(@NotNull MergeContext source, @NotNull RepositoryContext2 target, @NotNull MergeCommand session,
                 @NotNull LicenseMode2 license, @NotNull MergeWindowSetup setup, @NotNull ColorScheme previewTarget,
                 @NotNull MergePreferences preferences, @Nullable RevisionGraphOpener previewSource) {
        this.source = source;
        this.target = target;
        this.session = session;
        this.license = license;
        this.setup = setup;
        this.previewTarget = previewTarget;
        this.preferences = preferences;
        this.previewSource = previewSource;
    }

    /**
     * The project window the merge runs in.
     */
    public MergeContext getSource() {
        return source;
    }

    /**
     * The entry of the working copy the merge goes into.
     */
    public RepositoryContext2 getTarget() {
        return target;
    }

    public WorkingCopyInfo getWorkingCopyRoot() {
        return target.getWorkingCopy();
    }

    /**
     * The merge into the working copy, run for real.
     */
    public MergeCommand getSession() {
        return session;
    }

    /**
     * Whether the extended merge (xMerge) is licensed.
     */
    public LicenseMode2 getLicense() {
        return license;
    }

    public MergeWindowSetup getContext() {
        return setup;
    }

    public MergeWindowSetup getParams() {
        return setup;
    }

    /**
     * Makes the windows that the window's dialogs open in.
     */
    public Credentials getDialogs() {
        return source.getCredentials();
    }

    /**
     * The job runner of the project window, which the window shares.
     */
    public RunnableManager getOwner() {
        return source.getJobRunner();
    }

    /**
     * Formats the paths and URLs the preview shows.
     */
    public ColorScheme getPreviewTarget() {
        return previewTarget;
    }

    public MergePreferences getPreferences() {
        return preferences;
    }

    /**
     * The project's view settings for the file table; null without a project.
     */
    public ProjectViewSettings getSelection() {
        Project2 project = source.getProject();
        return project != null ? project.getFileFilter() : null;
    }

    @Nullable
    public RevisionGraphOpener getPreviewSource() {
        return previewSource;
    }
}
