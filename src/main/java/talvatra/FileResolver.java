package talvatra;

import java.io.File;

import javax.swing.filechooser.FileSystemView;

/**
 * Finds the directory a file chooser starts in.
 */
final class FileResolver {
    private FileResolver() {
    }

    /**
     * The nearest existing directory of the preset file; without one, the user's default
     * directory.
     *
     * @param parent the window the chooser opens over
     */
    static File resolve(File preset, ParentWindow parent) {
        for (File file = preset; file != null; file = file.getParentFile()) {
            if (file.isDirectory()) {
                return file;
            }
        }
        return FileSystemView.getFileSystemView().getDefaultDirectory();
    }
}
