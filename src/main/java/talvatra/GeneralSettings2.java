/*
 * Holds general client options with their defaults: file filters, tool tips and the tray are on,
 * and search uses wildcards. It persists them as booleans, a search pattern type and a nested
 * revision table object. Two recursion flags are kept: advancedRecursionOptions, and depthDecided,
 * which only setRecursive and readState assign.
 */
package talvatra;

import org.jetbrains.annotations.NotNull;

public final class GeneralSettings2 implements RecursionOptions, Persistable, SettingsSection, ClientConfig {
	private boolean useViewFileFilters = true;
	private boolean showToolTips = true;
	private boolean nestInTray = true;
	private SearchPatternType fileSearchPatternType;
	private boolean advancedRecursionOptions;
	private boolean depthDecided;
	private RevisionTableSettings revisionTableSettings;

	public boolean getShowToolTips() {
		return this.showToolTips;
	}

	public boolean isBasic() {
		// Returns the same flag as isAdvancedRecursionFlag.
		return this.advancedRecursionOptions;
	}

	public boolean isAdvanced() {
		// Returns depthDecided, which is true once setRecursive has been called or a true value
		// was read.
		return this.depthDecided;
	}

	public void setRecursive(boolean recursive) {
		// Records the choice and marks it as decided; setAdvancedRecursionFlag changes the flag
		// without marking it.
		this.advancedRecursionOptions = recursive;
		this.depthDecided = true;
	}

	public GeneralSettings2() {
		this.fileSearchPatternType = SearchPatternType.WILDCARD;
	}

	public boolean getUseViewFileFilters() {
		return this.useViewFileFilters;
	}

	public void setUseViewFileFilters(boolean flag) {
		this.useViewFileFilters = flag;
	}

	public boolean isShowToolTipsEnabled() {
		return this.showToolTips;
	}

	public void setShowToolTips(boolean flag) {
		this.showToolTips = flag;
	}

	public boolean isNestInTray() {
		return this.nestInTray;
	}

	public void setNestInTray(boolean flag) {
		this.nestInTray = flag;
	}

	public boolean isAdvancedRecursionFlag() {
		return this.advancedRecursionOptions;
	}

	public void setAdvancedRecursionFlag(boolean flag) {
		this.advancedRecursionOptions = flag;
	}

	public SearchPatternType getFileSearchPatternType() {
		return this.fileSearchPatternType;
	}

	public void setFileSearchPatternType(@NotNull SearchPatternType type) {
		if (type == null) {
			throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
		} else {
			this.fileSearchPatternType = type;
		}
	}

	public RevisionTableSettings getRevisionTableSettings() {
		if (this.revisionTableSettings == null) {
			// Created on first access; readState keeps the current object when its key is missing.
			this.revisionTableSettings = new RevisionTableSettings();
		}

		return this.revisionTableSettings;
	}

	public void writeState(@NotNull StateWriter out) {
		if (out == null) {
			throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
		} else {
			// Keys differ from the field names, and readState must use the same strings.
			out.writeBoolean("advancedRecursionOptions", this.advancedRecursionOptions);
			out.writeBoolean("depthDecided", this.depthDecided);
			out.writeBoolean("useViewFileFiltersForDirectories", this.useViewFileFilters);
			out.writeBoolean("showFileDirectoryToolTips", this.showToolTips);
			out.writeBoolean("nestInTrayForRegularStartup", this.nestInTray);
			SearchPatternType.writeTo(out, "fileSearchPatternType", this.fileSearchPatternType);
			out.writeObject("revisionChooserTableSettings", this.revisionTableSettings);
		}
	}

	public void readState(@NotNull StateReader in) throws ReadException {
		if (in == null) {
			throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
		} else {
			this.advancedRecursionOptions = in.readBoolean("advancedRecursionOptions", this.advancedRecursionOptions);
			// Falls back to the advanced flag just read, not to the current depthDecided. For
			// example, a stored advancedRecursionOptions=true with no depthDecided key gives
			// depthDecided=true.
			this.depthDecided = in.readBoolean("depthDecided", this.advancedRecursionOptions);
			this.useViewFileFilters = in.readBoolean("useViewFileFiltersForDirectories", this.useViewFileFilters);
			this.showToolTips = in.readBoolean("showFileDirectoryToolTips", this.showToolTips);
			this.nestInTray = in.readBoolean("nestInTrayForRegularStartup", this.nestInTray);
			this.fileSearchPatternType = SearchPatternType.readFrom(in, "fileSearchPatternType", this.fileSearchPatternType);
			this.revisionTableSettings = (RevisionTableSettings) in.read("revisionChooserTableSettings", this.revisionTableSettings);
		}
	}
}
