/*
 * Fixed English titles and descriptions for the file view's filter toggles and table-column
 * option, plus the scanning warning shown by the change-set assign dialog. Each method builds its
 * string anew on every call.
 */
package talvatra;

public final class FileViewTexts {

    public static String subdirectoriesTitle() {
        return "Files from Subdirectories";
    }

    public static String subdirectoriesDescription() {
        return "If selected, files from subdirectories will be shown, otherwise only those from the current directory.";
    }

    public static String ignoredTitle() {
        return "Ignored Files";
    }

    public static String ignoredDescription() {
        return "If selected, ignored files will be shown.";
    }

    public static String unversionedTitle() {
        return "Unversioned Files";
    }

    public static String unversionedDescription() {
        return "If selected, unversioned files will be shown.";
    }

    public static String unchangedTitle() {
        return "Unchanged Files";
    }

    public static String unchangedDescription() {
        return "If selected, unchanged files will be shown.";
    }

    public static String remoteChangedTitle() {
        return "Remote Changed Files";
    }

    public static String remoteChangedDescription() {
        return "When selected, remotely changed files will be shown, regardless of their local state. The remote state has to be loaded.";
    }

    /**
     * This is the only text in this class that goes through Labels.get; the others are plain
     * literals.
     */
    public static String tableColumnsTitle() {
        return Labels.get("Table Columns");
    }

    public static String tableColumnsDescription() {
        return "Select the visible columns for the file table and their order.";
    }

    /**
     * Builds the warning from six scan column names and three status column names, so it tracks
     * whatever those classes return. Quotes, commas and "and" join the names; names A to F read
     * 'A', 'B', 'C', 'D', 'E' and 'F'.
     */
    public static String scanningWarning() {
        return "Please note that columns '" +
            ScanColumns.getColumnOne() + "', '" +
            ScanColumns.getColumnTwo() + "', '" +
            ScanColumns.getColumnThree() + "', '" +
            ScanColumns.getColumnFour() + "', '" +
            ScanColumns.getColumnFive() + "' and '" +
            ScanColumns.getColumnSix() + "' require additional SVN operations and therefore slow down scanning. '" +
            StatusColumns.getColumnOne() + "', '" +
            StatusColumns.getColumnTwo() + "' and '" +
            StatusColumns.getColumnThree() + "' also decrease scanning speed.";
    }

    public static String changeSetTitle() {
        return "Files Assigned to Change Set";
    }

    public static String changeSetDescription() {
        return "If selected, files assigned to a Change Set will be shown.";
    }
}
