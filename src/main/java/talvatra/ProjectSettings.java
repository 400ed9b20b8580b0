/*
 * Groups a project's per-feature settings objects, each created lazily on first access so that
 * every getter returns a non-null object. Nine of them are saved and restored under fixed keys by
 * writeSettings and readSettings. The output and file editor actions are kept only in memory, and
 * the compare settings are fetched from the application settings on each call rather than held
 * here.
 */
package talvatra;

import org.jetbrains.annotations.NotNull;

public final class ProjectSettings implements Copyable {
    /**
     * Application settings this object belongs to; used for the compare settings and handed to
     * WorkingCopySettings when that is created.
     */
    private final ApplicationSettings2 project;
    private AnnotateSettings annotateSettings;
    private ExportBackupSettings exportBackupSettings;
    private LogOptions logSettings;
    private MergeSettings mergeSettings;
    private PatchUrlsSettings patchUrlsSettings;
    private CommitSettings3 commitSettings;
    private ScanRootSettings refreshSettings;
    private WorkingCopySettings workingCopySettings;
    private RevisionGraphSettings revisionGraphSettings;
    private OutputActions outputActions;
    private FileEditorActions fileEditorActions;

    public ProjectSettings(@NotNull ApplicationSettings2 project) {
        this.project = project;
    }

    /**
     * The actions of the command output window; not saved with the settings.
     */
    @NotNull
    public OutputActions getOutputActions() {
        if (outputActions == null) {
            outputActions = new OutputActions();
        }

        return outputActions;
    }

    /**
     * The actions of the file editor window; not saved with the settings.
     */
    @NotNull
    public FileEditorActions getFileEditorActions() {
        if (fileEditorActions == null) {
            fileEditorActions = new FileEditorActions();
        }

        return fileEditorActions;
    }

    /**
     * The actions of the file editor that opened files run in, as getFileEditorActions.
     */
    @NotNull
    public FileEditorActions getExecutor() {
        // Shares the lazily created instance, so changes made through either getter are seen by
        // both.
        return getFileEditorActions();
    }

    /**
     * The compare options of the application settings.
     */
    @NotNull
    public CompareSettings2 getCompareSettings() {
        // Not cached: each call goes to the project's action settings, so it reflects that
        // object's current compare settings.
        return project.getActionSettings().getCompareSettings();
    }

    @NotNull
    public AnnotateSettings getAnnotateSettings() {
        if (annotateSettings == null) {
            annotateSettings = new AnnotateSettings();
        }

        return annotateSettings;
    }

    @NotNull
    public CommitSettings3 getCommitSettings() {
        // Later calls return the same instance until readSettings replaces the field.
        if (commitSettings == null) {
            commitSettings = new CommitSettings3();
        }

        return commitSettings;
    }

    @NotNull
    public ExportBackupSettings getExportBackupSettings() {
        if (exportBackupSettings == null) {
            exportBackupSettings = new ExportBackupSettings();
        }

        return exportBackupSettings;
    }

    @NotNull
    public LogOptions getLogSettings() {
        if (logSettings == null) {
            logSettings = new LogOptions();
        }

        return logSettings;
    }

    @NotNull
    public MergeSettings getMergeSettings() {
        if (mergeSettings == null) {
            mergeSettings = new MergeSettings();
        }

        return mergeSettings;
    }

    @NotNull
    public PatchUrlsSettings getPatchUrlsSettings() {
        if (patchUrlsSettings == null) {
            patchUrlsSettings = new PatchUrlsSettings();
        }

        return patchUrlsSettings;
    }

    @NotNull
    public ScanRootSettings getRefreshSettings() {
        if (refreshSettings == null) {
            refreshSettings = new ScanRootSettings();
        }

        return refreshSettings;
    }

    @NotNull
    public WorkingCopySettings getWorkingCopySettings() {
        if (workingCopySettings == null) {
            // Unlike the others this one needs the project, so it is bound to the application
            // settings given to the constructor.
            workingCopySettings = new WorkingCopySettings(project);
        }

        return workingCopySettings;
    }

    @NotNull
    public RevisionGraphSettings getRevisionGraphSettings() {
        if (revisionGraphSettings == null) {
            revisionGraphSettings = new RevisionGraphSettings();
        }

        return revisionGraphSettings;
    }

    /**
     * Fields are written directly rather than through the getters, so a section never accessed is
     * passed as null instead of being created; the key names must match those used in
     * readSettings.
     */
    public void writeSettings(@NotNull SettingsWriter w) {
        w.write("annotateSettings", annotateSettings);
        w.write("commitSettings", commitSettings);
        w.write("exportBackupSettings", exportBackupSettings);
        w.write("logSettings", logSettings);
        w.write("mergeSettings", mergeSettings);
        w.write("patchUrlsSettings", patchUrlsSettings);
        w.write("refreshSettings", refreshSettings);
        w.write("revisionGraphSettings", revisionGraphSettings);
        w.write("workingCopySettings", workingCopySettings);
    }

    /**
     * Each read defaults to null, so a section missing from the stored settings leaves its field
     * null and the next getter call creates fresh defaults. Every field is replaced, so objects
     * handed out by getters before the read no longer belong to this instance; each cast throws
     * ClassCastException if a key holds another type.
     */
    public void readSettings(@NotNull Reader r) {
        annotateSettings = (AnnotateSettings) r.read("annotateSettings", (Copyable) null);
        commitSettings = (CommitSettings3) r.read("commitSettings", (Copyable) null);
        exportBackupSettings = (ExportBackupSettings) r.read("exportBackupSettings", (Copyable) null);
        logSettings = (LogOptions) r.read("logSettings", (Copyable) null);
        mergeSettings = (MergeSettings) r.read("mergeSettings", (Copyable) null);
        patchUrlsSettings = (PatchUrlsSettings) r.read("patchUrlsSettings", (Copyable) null);
        refreshSettings = (ScanRootSettings) r.read("refreshSettings", (Copyable) null);
        revisionGraphSettings = (RevisionGraphSettings) r.read("revisionGraphSettings", (Copyable) null);
        workingCopySettings = (WorkingCopySettings) r.read("workingCopySettings", (Copyable) null);
    }
}
