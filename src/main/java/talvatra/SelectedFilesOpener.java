/*
 * Opens the files behind the selected output lines with the desktop's default applications or, in
 * folder mode, the folder holding each file (a selected directory stands for itself). The
 * constructor labels the task for its mode and registers it with the view controller; run gathers
 * the existing targets and opens them one by one.
 */
package talvatra;

import java.awt.Desktop;
import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Opens the files of the selected output lines with the system's applications, or their folders.
 */
final class SelectedFilesOpener extends Task {
    private final ViewController viewController;
    private final ParentWindow parent;
    private final boolean folders;

    SelectedFilesOpener(ViewController viewController, ParentWindow parent, boolean folders) {
        this.viewController = viewController;
        this.parent = parent;
        this.folders = folders;
        setLabel(folders ? OutputTexts.getShowDirectoryTitle() : OutputTexts.getOpenTitle());
        setDescription(folders ? OutputTexts.getShowDirectoryDescription() : OutputTexts.getOpenDescription());
        viewController.addTask(this);
    }

    @Override
    public void run() {
        // A LinkedHashSet keeps selection order and drops duplicates, so two files of one folder
        // open that folder once.
        Set files = new LinkedHashSet();
        for (Iterator it = viewController.getSelectedFiles().iterator(); it.hasNext();) {
            File file = (File) it.next();
            // In folder mode a/b.txt gives a; a file with no parent gives null and is skipped
            // below.
            File target = folders ? (file.isDirectory() ? file : file.getParentFile()) : file;
            if (target != null && target.exists()) {
                files.add(target);
            }
        }
        for (Iterator it = files.iterator(); it.hasNext();) {
            File file = (File) it.next();
            try {
                Desktop.getDesktop().open(file);
            } catch (IOException | UnsupportedOperationException e) {
                Dialogs.showError(OutputTexts.getOpenTitle(), "Can't open " + file, e.getMessage(), false, parent);
                // The first failure ends the run; later targets are not opened.
                return;
            }
        }
    }

    @Override
    protected boolean isAvailable() {
        return Desktop.isDesktopSupported() && !viewController.getSelectedFiles().isEmpty();
    }
}
