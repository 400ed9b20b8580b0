package talvatra;

import java.io.File;

import javax.swing.JFileChooser;

/**
 * A modal file chooser over the parent window, starting at a file or directory and, when
 * filtered, offering only the files of one filter.
 */
final class FileChooserDialog {
    final JFileChooser chooser = new JFileChooser();
    private final ParentWindow parent;

    FileChooserDialog(String title, boolean filtered, File startingFile, FileFilterSpec filter, ParentWindow parent) {
        this.parent = parent;
        if (title != null) {
            chooser.setDialogTitle(title);
        }
        if (filtered && filter != null) {
            chooser.setFileFilter(filter);
        }
        if (startingFile != null) {
            if (startingFile.isDirectory()) {
                chooser.setCurrentDirectory(startingFile);
            } else {
                chooser.setSelectedFile(startingFile);
            }
        }
    }

    /**
     * Shows the chooser and waits; true when the user chose a file.
     */
    public boolean confirm() {
        return chooser.showDialog(parent != null ? parent.getWindow() : null, "OK") == JFileChooser.APPROVE_OPTION;
    }
}
