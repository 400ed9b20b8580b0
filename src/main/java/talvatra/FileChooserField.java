package talvatra;

import java.awt.Container;
import java.io.File;

import org.jetbrains.annotations.NotNull;

/**
 * A path field for one file, chosen through the given file selector.
 */
final class FileChooserField extends FileField {
    FileChooserField(String label, FileSelector selector, @NotNull ParentWindow parentWindow, @NotNull Container parent) {
        super(label, selector, parentWindow, parent);
    }

    File getSelectedFile() {
        return getFile();
    }

    /**
     * Puts the focus into the field, with its text selected.
     */
    void select() {
        requestFocus();
    }
}
