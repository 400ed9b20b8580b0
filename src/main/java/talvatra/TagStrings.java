/*
 * Holds the English texts of the tag and branch dialogs and commands. The methods that take
 * parameters switch wording between tag and branch or insert a name or URL.
 */
package talvatra;

public final class TagStrings {
    public static String nameLabel() {
        return "Name";
    }

    public static String locationLabel() {
        return "Location";
    }

    /**
     * For example, createdMessage("v1", false) returns "Created tag v1." and createdMessage("v1",
     * true) returns "Created branch v1."; a null source appends the text "null".
     */
    public static String createdMessage(String source, boolean branch) {
        StringBuilder appendable = new StringBuilder();
        appendable.append("Created ");
        if (branch) {
            appendable.append("branch");
        } else {
            appendable.append("tag");
        }
        appendable.append(' ');
        appendable.append(source);
        appendable.append('.');
        return appendable.toString();
    }

    /**
     * Menu labels are derived from the titles through Labels, so changing a title also changes its
     * menu label.
     */
    public static String addTagMenuLabel() {
        return Labels.toMenuLabel(addTagTitle());
    }

    public static String addTagDescription() {
        return "Tag the local working copy within the repository.";
    }

    public static String addTagTitle() {
        return "Add Tag";
    }

    public static String addBranchMenuLabel() {
        return Labels.toMenuLabel(addBranchTitle());
    }

    public static String addBranchDescription() {
        return "Create a branch based on the local working copy within the repository.";
    }

    public static String addBranchTitle() {
        return "Add Branch";
    }

    public static String existingTargetLabel(boolean branch) {
        return branch ? "If branch already exists" : "If tag already exists";
    }

    public static String abortLabel() {
        return "Abort";
    }

    public static String replaceLabel() {
        return "Replace existing one";
    }

    public static String switchToBranchLabel() {
        return "Switch to branch";
    }

    public static String sourceLabel() {
        return "Source";
    }

    public static String revisionLabel() {
        return "Revision";
    }

    public static String workingCopyLabel() {
        return "Working Copy";
    }

    public static String repositoryRevisionLabel() {
        return "Repository Revision ('Server-side tag')";
    }

    public static String skipLocalChangesLabel() {
        return "Skip local changes";
    }

    public static String fixExternalsLabel() {
        return "Fix revisions of externals";
    }

    /**
     * kind is inserted as given, so "tag" yields "Please enter the name or URL of the tag.".
     */
    public static String missingNameMessage(String kind) {
        return "Please enter the name or URL of the " + kind + ".";
    }

    /**
     * For example, false yields "No tags directory is known for the source; please enter a full
     * URL.".
     */
    public static String unknownLayoutMessage(boolean branch) {
        return "No " + (branch ? "branches" : "tags") + " directory is known for the source; please enter a full URL.";
    }

    /**
     * The text is quoted as given, with no escaping.
     */
    public static String invalidUrlMessage(String text) {
        return "'" + text + "' is not a valid URL.";
    }
}
