/*
 * Adapts an EditorFileCallback to a FileCallback2: handled files go straight to the wrapped
 * callback, while I/O errors are reported through ErrorReporter against the view's parent window
 * with the view's open-command logger.
 */
package talvatra;

import java.io.File;
import java.io.IOException;

class FileEditorCallbacks implements EditorFileCallback {
    final FileCallback2 callback;
    final FileEditorView editor;

    FileEditorCallbacks(FileEditorView fileEditorView, FileCallback2 fileCallback2) {
        this.editor = fileEditorView;
        this.callback = fileCallback2;
    }

    public void handleFile(File file) {
        if (file == null) {
            throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        } else {
            this.callback.onFile(file);
        }
    }

    public void reportError(File file, IOException e) {
        if (file == null) {
            throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        } else if (e == null) {
            throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
        } else {
            // Errors never reach the wrapped callback; only the reporter sees them.
            ErrorReporter.reportIOException(e, this.editor.getParentWindow(), FileEditorView.OPEN_COMMAND);
        }
    }
}
