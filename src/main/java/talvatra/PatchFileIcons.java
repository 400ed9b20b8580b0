package talvatra;

import java.io.File;

import javax.swing.Icon;
import javax.swing.UIManager;
import javax.swing.filechooser.FileSystemView;

/**
 * The icons of the files listed in the patch preview.
 */
final class PatchFileIcons {
    private PatchFileIcons() {
    }

    /** The system's icon for the entry's file; the look-and-feel's file icon when it does not exist. */
    static Icon getIcon(PatchFileEntry entry) {
        File file = entry.getFile();
        Icon icon = file != null && file.exists() ? FileSystemView.getFileSystemView().getSystemIcon(file) : null;
        return icon != null ? icon : UIManager.getIcon("FileView.fileIcon");
    }
}
