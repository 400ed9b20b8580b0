/*
 * Holds the user's log preferences and persists them through a SettingsWriter and SettingsReader
 * pair. Each field is written under a fixed key and read back with its current value as the
 * default, so a key missing from stored settings leaves the current value untouched. The range
 * settings are created lazily on first access, so getStartSettings never returns null. writeTo
 * still writes null if the range settings were never accessed.
 */
package talvatra;

import java.io.File;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Persisted log settings. reportOnlyActuallyChanged, layoutWithTree and logHead default to true, and
 * the others to false or null.
 */
public final class LogOptions implements Copyable, ClientConfig {
    @Nullable
    private RangeSettings startSettings;
    private boolean stopOnCopy;
    private boolean includeMergedRevisions;
    private boolean reportOnlyActuallyChanged = true;
    private boolean layoutWithTree = true;

    /**
     * Only applies to directory logs: LogOptionsDialog loads it into its checkbox and saves it
     * back only in directory mode.
     */
    private boolean logHead = true;

    /**
     * The three export fields are null until set, and are stored through SettingsIO instead of the
     * writer's primitive methods.
     */
    @Nullable
    private File exportOutputFile;
    @Nullable
    private ExportFormat exportFormat;
    @Nullable
    private File exportStyleSheetFile;

    public RangeSettings getStartSettings() {
        if (this.startSettings == null) {
            this.startSettings = new RangeSettings();
        }
        return this.startSettings;
    }

    public boolean isStopOnCopy() {
        return this.stopOnCopy;
    }

    public void setStopOnCopy(final boolean stopOnCopy) {
        this.stopOnCopy = stopOnCopy;
    }

    public boolean isIncludeMergedRevisions() {
        return this.includeMergedRevisions;
    }

    public void setIncludeMergedRevisions(final boolean includeMergedRevisions) {
        this.includeMergedRevisions = includeMergedRevisions;
    }

    public boolean isReportOnlyActuallyChanged() {
        return this.reportOnlyActuallyChanged;
    }

    public void setReportOnlyActuallyChanged(final boolean reportOnlyActuallyChanged) {
        this.reportOnlyActuallyChanged = reportOnlyActuallyChanged;
    }

    public boolean isLayoutWithTree() {
        return this.layoutWithTree;
    }

    public void setLayoutWithTree(final boolean layoutWithTree) {
        this.layoutWithTree = layoutWithTree;
    }

    public boolean isLogHead() {
        return this.logHead;
    }

    public void setLogHead(final boolean logHead) {
        this.logHead = logHead;
    }

    @Nullable
    public File getExportOutputFile() {
        return this.exportOutputFile;
    }

    public void setExportOutputFile(@Nullable final File exportOutputFile) {
        this.exportOutputFile = exportOutputFile;
    }

    @Nullable
    public ExportFormat getExportFormat() {
        return this.exportFormat;
    }

    public void setExportFormat(@Nullable final ExportFormat exportFormat) {
        this.exportFormat = exportFormat;
    }

    @Nullable
    public File getExportStyleSheetFile() {
        return this.exportStyleSheetFile;
    }

    public void setExportStyleSheetFile(@Nullable final File exportStyleSheetFile) {
        this.exportStyleSheetFile = exportStyleSheetFile;
    }

    public void writeTo(@NotNull final SettingsWriter writer) {
        writer.writeObject("startSettings", this.startSettings);
        writer.writeBoolean("stopOnCopy", this.stopOnCopy);
        writer.writeBoolean("includeMergedRevisions", this.includeMergedRevisions);
        // The key differs from the field name. readFrom uses the same key, so both must change
        // together or stored values will stop loading.
        writer.writeBoolean("reportOnlyActuallyChangedRevisions", this.reportOnlyActuallyChanged);
        writer.writeBoolean("layoutWithTree", this.layoutWithTree);
        writer.writeBoolean("logHead", this.logHead);
        SettingsIO.writeValue(writer, "exportOutputFile", this.exportOutputFile);
        SettingsIO.writeValue(writer, "exportFormat", this.exportFormat);
        SettingsIO.writeValue(writer, "exportStyleSheetFile", this.exportStyleSheetFile);
    }

    public void readFrom(@NotNull final SettingsReader reader) throws ReadException {
        // A missing key keeps the current object, which may be null; getStartSettings then
        // recreates it when it is next needed.
        this.startSettings = (RangeSettings) reader.readObject("startSettings", this.startSettings);
        this.stopOnCopy = reader.readBoolean("stopOnCopy", this.stopOnCopy);
        this.includeMergedRevisions = reader.readBoolean("includeMergedRevisions", this.includeMergedRevisions);
        this.reportOnlyActuallyChanged = reader.readBoolean("reportOnlyActuallyChangedRevisions", this.reportOnlyActuallyChanged);
        this.layoutWithTree = reader.readBoolean("layoutWithTree", this.layoutWithTree);
        this.logHead = reader.readBoolean("logHead", this.logHead);
        this.exportOutputFile = SettingsIO.readValue(reader, "exportOutputFile", this.exportOutputFile);
        // The format is read with its enum class supplied, and the result is cast back to
        // ExportFormat.
        this.exportFormat = (ExportFormat) SettingsIO.readValue(reader, "exportFormat", this.exportFormat, ExportFormat.class);
        this.exportStyleSheetFile = SettingsIO.readValue(reader, "exportStyleSheetFile", this.exportStyleSheetFile);
    }
}
