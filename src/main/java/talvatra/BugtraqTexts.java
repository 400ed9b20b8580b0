/*
 * Holds the fixed texts of the bugtraq properties dialog as static methods. Captions pass through
 * FormLabel.withColon, while hints, notes and choice labels are returned unchanged. Several texts
 * come in pairs that name the two choices of one option, such as the issue ID format and the
 * position of the issue text.
 */
package talvatra;

/**
 * Texts of the dialog that edits the bugtraq properties, which link commit messages to an issue
 * tracker.
 */
final class BugtraqTexts {
    /**
     * Only static methods; never instantiated.
     */
    private BugtraqTexts() {
    }

    static String subtitle() {
        return "Bugtraq Properties";
    }

    static String issueIdCaption() {
        return FormLabel.withColon("Issue Tracker URL");
    }

    static String issueIdHint() {
        // %BUGID% is left literally in the text, since it is the placeholder users type into the
        // URL.
        return "%BUGID% stands for the issue ID. A URL starting with ^/ is relative to the repository root.";
    }

    static String issueIdNote() {
        return "The URL of an issue in the issue tracker; the log opens it for an issue ID that is clicked.";
    }

    static String issueUrlCaption() {
        return "Warn when a commit message has no issue ID";
    }

    static String logUrlNote() {
        return "The commit dialog offers a field for the issue ID. Its text is added to the commit message as the message below, with %BUGID% replaced by the ID.";
    }

    static String messageCaption() {
        return FormLabel.withColon("Message");
    }

    static String revisionUrlCaption() {
        return FormLabel.withColon("Field Label");
    }

    static String logRegexCaption() {
        return FormLabel.withColon("Issue IDs");
    }

    /**
     * This and logRegexHint are the two choices for the issue ID format, any text or digits only.
     */
    static String logRegexToggle() {
        return "Any text";
    }

    static String logRegexHint() {
        return "Numbers only";
    }

    static String logUrlCaption() {
        return FormLabel.withColon("Position");
    }

    /**
     * This and logUrlHint name the two positions the issue text can take relative to the commit
     * message.
     */
    static String logUrlToggle() {
        return "Before the commit message";
    }

    static String logUrlHint() {
        return "After the commit message";
    }

    static String logRegexNote() {
        return "Instead of the message, regular expressions can find issue IDs anywhere in a commit message: the first finds the parts that mention issues, the second the IDs in those parts. A single expression must find the IDs itself.";
    }

    static String passwordCaption() {
        return FormLabel.withColon("Issue Expression");
    }

    static String passwordNote() {
        return "Finds the parts of a commit message that mention issues.";
    }

    /**
     * The ID expression only works together with the issue expression captioned by
     * passwordCaption.
     */
    static String usernameCaption() {
        return FormLabel.withColon("ID Expression");
    }

    static String usernameNote() {
        return "Finds the issue IDs in those parts; it needs the first expression.";
    }
}
