package talvatra;

import java.io.File;

import org.jetbrains.annotations.NotNull;

/**
 * The options of the chooser for an XSLT file that is read: the chosen file must exist.
 */
final class XsltFileChooser extends ChooserDialog {
    XsltFileChooser(String title) {
        super(title);
    }

    @Override
    boolean validateFile(@NotNull File file, @NotNull ParentWindow parent) {
        if (!file.isFile()) {
            Dialogs.showError(title, "The file '" + file + "' does not exist.", "Please choose an existing XSLT-file.", false, parent);
            return false;
        }
        return true;
    }
}
