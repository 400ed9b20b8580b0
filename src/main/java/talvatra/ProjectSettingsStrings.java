/*
 * Holds the static text for the project settings screens. Almost every method returns a fixed
 * English string. settingsTitle and defaultSettingsTitle go through Labels.localize, and
 * useFollowingExtensionsOption is passed through FormLabel.withColon. rootPathsLabel is the one
 * method whose text depends on an argument.
 */
package talvatra;

public final class ProjectSettingsStrings {
    /**
     * Used by ProjectSettingsDialog as the dialog title.
     */
    public static String projectSettingsTitle() {
        return "Project Settings";
    }

    public static String textFileEncodingTitle() {
        return "Text File Encoding";
    }

    /**
     * Unlike most entries here, this one is looked up through Labels.localize rather than returned
     * as it stands.
     */
    public static String settingsTitle() {
        return Labels.localize("Settings");
    }

    public static String projectSettingsDescription() {
        return "Change settings for the current project.";
    }

    /**
     * ProjectSettingsDialog passes the pro-edition flag: true gives "Root Paths" and false gives
     * "Root Path".
     */
    public static String rootPathsLabel(boolean subdirsAllowed) {
        return subdirsAllowed ? "Root Paths" : "Root Path";
    }

    /**
     * RootPathsDialog sets this title after its base constructor has already received a different,
     * longer heading.
     */
    public static String changeRootPathsTitle() {
        return "Change Root Paths";
    }

    public static String resetCommitTimesOption() {
        return "(Re)set to Commit-Times after manipulating local files";
    }

    public static String autoPropsOption() {
        return "Apply auto-props from SVN 'config' file to added files";
    }

    public static String workingCopyTitle() {
        return "Working Copy";
    }

    public static String globalIgnoresTitle() {
        return "Global Ignores";
    }

    public static String eolStyleLabel() {
        return "EOL-Style";
    }

    public static String eolStyleDescription() {
        return "Specify the default EOL-Style (line separators) which will be set to added files.";
    }

    public static String defaultProjectSettingsTitle() {
        return "Default Project Settings";
    }

    /**
     * Also goes through Labels.localize, like settingsTitle.
     */
    public static String defaultSettingsTitle() {
        return Labels.localize("Default Settings");
    }

    public static String defaultSettingsDescription() {
        return "Change the defaults for new projects.";
    }

    public static String deactivatedLabel() {
        return "Deactivated";
    }

    public static String useConfigOption() {
        return "Use from SVN 'config' file";
    }

    /**
     * mimeTypePatternsOption returns the same text, but as a separate literal, so editing one does
     * not change the other.
     */
    public static String usePatternsOption() {
        return "Use following patterns (each pattern on a new line)";
    }

    public static String needsLockLabel() {
        return "When adding files, set 'Needs Lock' for";
    }

    public static String locksTitle() {
        return "Locks";
    }

    public static String onCommitLabel() {
        return "On Commit by default suggest to";
    }

    public static String releaseLocksOption() {
        return "Release locks";
    }

    public static String keepLocksOption() {
        return "Keep locks";
    }

    /**
     * A full sentence with a closing period, unlike the short labels around it.
     */
    public static String keywordSubstDescription() {
        return "Following Keyword Substitution options will be set as default to added files.";
    }

    public static String keywordSubstLabel() {
        return "Keyword Subst.";
    }

    public static String scanLabel() {
        return "Scan";
    }

    public static String scanOnLoadLabel() {
        return "When loading a project, scan";
    }

    public static String wholeProjectOption() {
        return "Whole project";
    }

    public static String rootDirectoryOnlyOption() {
        return "Only root directory";
    }

    public static String inconsistentEolOption() {
        return "In case of inconsistent EOLs";
    }

    public static String binaryFilesTitle() {
        return "Binary Files";
    }

    public static String binaryFilesDescription() {
        return "Specify which files shall always be treated as binary when adding them, regardless of their actual content.";
    }

    public static String useMimeTypeConfigOption() {
        return "Use MIME-type registry file from SVN 'config' file";
    }

    /**
     * Same text as usePatternsOption; each must be changed separately.
     */
    public static String mimeTypePatternsOption() {
        return "Use following patterns (each pattern on a new line)";
    }

    public static String keepMergeInputsOption() {
        return "Keep input files after merging (monitored merge)";
    }

    public static String nativeEolDescription() {
        return "Specify what the 'Native EOL-Style' for this project shall be.";
    }

    public static String nativeEolTitle() {
        return "Native EOL-Style";
    }

    /**
     * Returned as one long line with no embedded line breaks, so any wrapping depends on the
     * component that shows it.
     */
    public static String nativeEolExplanation() {
        return "Usually text files are stored with 'native' EOL-Style in the SVN repository. As a result after performing SVN operations on these files your platform's native line separator will be used ('Platform'). Under certain circumstances it can be convenient to redefine what 'native' means, e.g. when a project is operated on Windows OS, but frequently uploaded to a Unix server. This redefinition can be done here.";
    }

    public static String nativeEolOption() {
        return "Native";
    }

    public static String autoScanIntervalLabel() {
        return "Automatically scan for locks every";
    }

    public static String minutesLabel() {
        return "minutes";
    }

    public static String conflictsTitle() {
        return "Conflicts";
    }

    public static String conflictExtensionsDescription() {
        return "Specify the file extensions which should be preserved when conflict files are created.";
    }

    /**
     * Same text as useConfigOption, kept as a separate literal.
     */
    public static String useConfigConflictOption() {
        return "Use from SVN 'config' file";
    }

    /**
     * The only text passed through FormLabel.withColon, so its final form comes from that helper
     * rather than from this literal alone.
     */
    public static String useFollowingExtensionsOption() {
        return FormLabel.withColon("Use following extensions (each extension on a new line)");
    }

    public static String defaultEolStyleTitle() {
        return "Default EOL-Style";
    }
}
