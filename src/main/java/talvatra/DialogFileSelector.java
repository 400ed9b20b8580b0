/*
 * Picks a single file through a FileChooserDialog opened over the given parent window, using a
 * title and a filtered flag fixed at creation. The two factories differ only in that flag.
 * selectFile returns the chooser's selected file, or null when the dialog is not confirmed.
 */
package talvatra;

import java.io.File;

import org.jetbrains.annotations.NotNull;

final class DialogFileSelector implements FileSelector {
    private final FileFilterSpec owner;
    private final boolean filtered;
    private final String title;

    public static FileSelector create(String title, FileFilterSpec owner, DialogOptions options) {
        return new DialogFileSelector(owner, options, null, false, title);
    }

    public static FileSelector createFiltered(String title, FileFilterSpec owner, DialogOptions options, FilterPredicate filter) {
        return new DialogFileSelector(owner, options, filter, true, title);
    }

    private DialogFileSelector(FileFilterSpec owner, DialogOptions options, FilterPredicate filter, boolean filtered, String title) {
        this.owner = owner;
        this.filtered = filtered;
        this.title = title;
    }

    public File selectFile(@NotNull ParentWindow parent, File startingFile) {
        // A new dialog is built on each call and starts at startingFile, so no chooser state
        // carries over between calls.
        FileChooserDialog dialog = new FileChooserDialog(title, filtered, startingFile, owner, parent);
        if (!dialog.confirm()) {
            return null;
        }
        return dialog.chooser.getSelectedFile();
    }
}
