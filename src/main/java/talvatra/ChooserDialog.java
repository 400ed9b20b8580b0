package talvatra;

import java.io.File;

import org.jetbrains.annotations.NotNull;

/**
 * The options of a file chooser, named by its title. For a file that is written, validateFile
 * checks the choice before it is used: an existing file is only taken when the user agrees to
 * overwrite it.
 */
class ChooserDialog implements DialogOptions {
    final String title;

    ChooserDialog(String title) {
        this.title = title;
    }

    /**
     * False when the file cannot be used; the user has then been told why.
     */
    boolean validateFile(@NotNull File file, @NotNull ParentWindow parent) {
        if (file.isDirectory()) {
            Dialogs.showError(title, "'" + file + "' is a directory.", "Please choose a file.", false, parent);
            return false;
        }
        if (file.exists()) {
            return Dialogs.confirm(title, "The file '" + file.getName() + "' already exists. Do you want to overwrite it?",
                    file.getAbsolutePath(), "Overwrite", true, parent);
        }
        return true;
    }
}
