package talvatra;

import java.io.File;

/**
 * Questions asked around file choosers.
 */
public final class FileDialogs {
    private FileDialogs() {
    }

    /**
     * True when the file does not exist yet or the user agrees to overwrite it.
     */
    public static boolean confirmOverwrite(File file, String title, ParentWindow owner) {
        if (!file.exists()) {
            return true;
        }
        return Dialogs.confirm(title, "The file " + file.getName() + " already exists. Do you want to overwrite it?",
                file.getAbsolutePath(), "Overwrite", true, owner);
    }

    /**
     * A file dialog filter by description: every file, or with directoriesOnly no file at all, so
     * that only directories can be chosen.
     */
    public static FileFilterSpec createFilter(String description, boolean directoriesOnly) {
        return new FileFilterSpec(description, directoriesOnly ? "" : "*");
    }
}
