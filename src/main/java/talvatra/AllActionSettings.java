/*
 * Holds the per-command settings parts and makes each one on first request. A part never requested
 * stays null, and writeTo stores it as a null entry under its key. readFrom uses the same keys and
 * keeps any part whose entry is absent. The file monitor is set from outside through applyMonitor
 * and is never stored or read. Example: on a fresh object where only getLogOptions was called,
 * writeTo writes an object under "log" and null under the other ten keys.
 */
package talvatra;

import org.jetbrains.annotations.NotNull;

/**
 * The preferences of the commands: checkout, commit, relocate, log, annotate, compare, merge,
 * change report, revision graph, file opening and remote refresh. Each part is created on first
 * use, so a part never asked for is written as null and read back as absent.
 */
public final class AllActionSettings implements Copyable {
    private CheckoutSettings checkoutSettings;
    private CommitSettings2 commitSettings;
    private RelocationHistory relocateSettings;
    private LogOptions logOptions;
    private AnnotateSettings annotateSettings;
    private CompareSettings2 compareSettings;
    private MergeSettings mergeSettings;
    private ChangeReportSettings changeReportSettings;
    private RevisionGraphSettings2 revisionGraphSettings;
    private GeneralSettings fileSettings;
    private StatusCacheSettings statusCacheSettings;
    /**
     * Left out of writeTo and readFrom, so reading settings never replaces it, and it stays null
     * until applyMonitor runs.
     */
    private FileMonitor fileMonitor;

    public AllActionSettings() {
    }

    @NotNull
    public CheckoutSettings getCheckoutSettings() {
        // The null check runs on every call, so a part that is null again after readFrom is
        // rebuilt rather than returned as null. This keeps the @NotNull promise.
        if (checkoutSettings == null) {
            checkoutSettings = new CheckoutSettings();
        }
        return checkoutSettings;
    }

    @NotNull
    public CommitSettings2 getCommitSettings() {
        if (commitSettings == null) {
            commitSettings = new CommitSettings2();
        }
        return commitSettings;
    }

    @NotNull
    public RelocationHistory getRelocateSettings() {
        if (relocateSettings == null) {
            relocateSettings = new RelocationHistory();
        }
        return relocateSettings;
    }

    @NotNull
    public LogOptions getLogOptions() {
        if (logOptions == null) {
            logOptions = new LogOptions();
        }
        return logOptions;
    }

    @NotNull
    public AnnotateSettings getAnnotateSettings() {
        if (annotateSettings == null) {
            annotateSettings = new AnnotateSettings();
        }
        return annotateSettings;
    }

    @NotNull
    public CompareSettings2 getCompareSettings() {
        if (compareSettings == null) {
            compareSettings = new CompareSettings2();
        }
        return compareSettings;
    }

    @NotNull
    public MergeSettings getMergeSettings() {
        if (mergeSettings == null) {
            mergeSettings = new MergeSettings();
        }
        return mergeSettings;
    }

    @NotNull
    public ChangeReportSettings getChangeReportSettings() {
        if (changeReportSettings == null) {
            changeReportSettings = new ChangeReportSettings();
        }
        return changeReportSettings;
    }

    @NotNull
    public RevisionGraphSettings2 getRevisionGraphSettings() {
        if (revisionGraphSettings == null) {
            revisionGraphSettings = new RevisionGraphSettings2();
        }
        return revisionGraphSettings;
    }

    /**
     * How files and directories are opened; a new part starts with the default editors.
     */
    @NotNull
    public GeneralSettings getFileSettings() {
        // Unlike the other parts, this one is built by createWithDefaults rather than the plain
        // constructor, so it starts filled with the default editors.
        if (fileSettings == null) {
            fileSettings = GeneralSettings.createWithDefaults();
        }
        return fileSettings;
    }

    @NotNull
    public StatusCacheSettings getStatusCacheSettings() {
        if (statusCacheSettings == null) {
            statusCacheSettings = new StatusCacheSettings();
        }
        return statusCacheSettings;
    }

    /**
     * Hands over the monitor that watches files opened from the commands for changes. It is not
     * part of the stored settings.
     */
    public void applyMonitor(FileMonitor monitor) {
        this.fileMonitor = monitor;
    }

    /**
     * The monitor given by applyMonitor, or null before the settings are set up.
     */
    public FileMonitor getFileMonitor() {
        return fileMonitor;
    }

    public void writeTo(@NotNull SettingsWriter writer) {
        // Writing the raw fields rather than the getters keeps parts that were never requested as
        // null entries, instead of creating them.
        writer.writeObject("checkout", checkoutSettings);
        writer.writeObject("commit", commitSettings);
        writer.writeObject("relocate", relocateSettings);
        writer.writeObject("log", logOptions);
        writer.writeObject("annotate", annotateSettings);
        writer.writeObject("compare", compareSettings);
        writer.writeObject("merge", mergeSettings);
        writer.writeObject("changeReport", changeReportSettings);
        writer.writeObject("revisionGraph", revisionGraphSettings);
        // The keys "open" and "refresh" differ from the field names. Renaming a key here or in
        // readFrom means settings already stored under the old key are no longer found.
        writer.writeObject("open", fileSettings);
        writer.writeObject("refresh", statusCacheSettings);
    }

    /**
     * An absent part keeps its current value.
     */
    public void readFrom(@NotNull Reader reader) {
        // Each key must match the one in writeTo, and the current field is passed as the value to
        // keep. The cast assumes the stored entry was written from the same part type.
        checkoutSettings = (CheckoutSettings) reader.readObject("checkout", checkoutSettings);
        commitSettings = (CommitSettings2) reader.readObject("commit", commitSettings);
        relocateSettings = (RelocationHistory) reader.readObject("relocate", relocateSettings);
        logOptions = (LogOptions) reader.readObject("log", logOptions);
        annotateSettings = (AnnotateSettings) reader.readObject("annotate", annotateSettings);
        compareSettings = (CompareSettings2) reader.readObject("compare", compareSettings);
        mergeSettings = (MergeSettings) reader.readObject("merge", mergeSettings);
        changeReportSettings = (ChangeReportSettings) reader.readObject("changeReport", changeReportSettings);
        revisionGraphSettings = (RevisionGraphSettings2) reader.readObject("revisionGraph", revisionGraphSettings);
        fileSettings = (GeneralSettings) reader.readObject("open", fileSettings);
        statusCacheSettings = (StatusCacheSettings) reader.readObject("refresh", statusCacheSettings);
    }
}
