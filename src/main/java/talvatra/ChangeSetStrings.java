/*
 * Supplies the captions and tooltips for change set actions and for the change set properties
 * form. Only the edit, delete and move labels go through Labels.get; every other string is
 * returned as a literal.
 */
package talvatra;

public final class ChangeSetStrings {
    public static String getEditLabel() {
        return Labels.get("Edit Properties");
    }

    public static String getEditTooltip() {
        return "Change the message or some options of the selected Change Set.";
    }

    public static String getDeleteLabel() {
        return Labels.get("Delete");
    }

    public static String getDeleteTooltip() {
        return "Delete the selected Change Set. The previously assigned files and directories then will not be assigned to a Change Set.";
    }

    public static String getMoveLabel() {
        return Labels.get("Move to Change Set");
    }

    public static String getMoveTooltip() {
        return "Move the selected files to another existing or a new Change Set.";
    }

    /**
     * Move Up and Move Down act on the position of a whole change set, unlike Move to Change Set,
     * which moves files.
     */
    public static String getMoveDownLabel() {
        return "Move Down";
    }

    public static String getMoveDownTooltip() {
        return "Move selected Change Set one position down.";
    }

    public static String getMoveUpLabel() {
        return "Move Up";
    }

    public static String getMoveUpTooltip() {
        return "Move selected Change Set one position up.";
    }

    public static String getMessageLabel() {
        return "Message";
    }

    /**
     * Option captions whose texts describe the deleteWhenEmpty and committableOnly flags that
     * ChangeSet keeps.
     */
    public static String getDeleteEmptyLabel() {
        return "Delete this Change Set automatically once it gets empty";
    }

    public static String getCommittableOnlyLabel() {
        return "Allow only committable entries";
    }
}
