/*
 * Supplies the fixed English titles and descriptions for the four clipboard-copy commands: name,
 * absolute path, path relative to the working copy, and repository URL. Each method returns a
 * constant string, so every call gives the same text.
 */
package talvatra;

public final class ClipboardCopyStrings {
    public static String copyNameTitle() {
        return "Copy Name";
    }

    public static String copyNameDescription() {
        return "Copy the name of the selected file or directory to the clipboard.";
    }

    public static String copyPathTitle() {
        return "Copy Path";
    }

    public static String copyPathDescription() {
        return "Copy the path of the selected file or directory to the clipboard.";
    }

    public static String copyRelativePathTitle() {
        return "Copy Relative Path";
    }

    public static String copyRelativePathDescription() {
        return "Copy the path root of the selected file or directory relative to the working copy to the clipboard.";
    }

    public static String copyUrlTitle() {
        return "Copy URL";
    }

    public static String copyUrlDescription() {
        return "Copy the repository URL of the selected file or directory to the clipboard.";
    }
}
