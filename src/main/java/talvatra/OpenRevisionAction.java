package talvatra;

import java.awt.Desktop;
import java.io.File;
import java.io.IOException;
import java.util.List;

import javax.swing.SwingUtilities;

/**
 * Opens the selected revision of a file from the log with the system's application for it: the
 * revision is exported into a temporary directory under the file's own name, then opened.
 */
final class OpenRevisionAction extends SelectionAction<LogSelection> {
    private final ResultHandler2 queue;
    private final ParentWindow parent;

    public static OpenRevisionAction create(LogSelection model, ResultHandler2 queue, ParentWindow parent) {
        return new OpenRevisionAction(model, queue, parent);
    }

    private OpenRevisionAction(LogSelection model, ResultHandler2 queue, ParentWindow parent) {
        super(model);
        this.queue = queue;
        this.parent = parent;
    }

    /**
     * Exactly one revision is selected, and the system can open files.
     */
    protected boolean isApplicable(LogSelection model) {
        return Desktop.isDesktopSupported() && model.getSelectedRevisions(true, false, false).size() == 1;
    }

    protected void performOn(LogSelection model) {
        List selected = model.getSelectedRevisions(true, false, false);
        Assert.isTrue(selected.size() == 1);
        RevisionItem entry = (RevisionItem) selected.get(0);
        RepositoryUrl url = entry.getRevision();
        long revision = RevisionEntry.getRevision(entry);
        File file;
        try {
            file = new File(TempFiles.createTempDirectory("open", String.valueOf(revision), "dir"), url.getName());
        } catch (IOException e) {
            Dialogs.showError(LogMessages.openLabel(), "The revision could not be opened.", e.getMessage(), false, parent);
            return;
        }
        queue.handle(new ExportRevisionTask(url, Long.valueOf(revision), file, true, model.createRepository(), parent,
                new OpenFile(file, parent)));
    }

    /**
     * Opens the exported file on the event thread.
     */
    static final class OpenFile implements Runnable {
        private final File file;
        private final ParentWindow parent;

        OpenFile(File file, ParentWindow parent) {
            this.file = file;
            this.parent = parent;
        }

        public void run() {
            if (!SwingUtilities.isEventDispatchThread()) {
                Initializer.invokeLater(this);
                return;
            }
            try {
                Desktop.getDesktop().open(file);
            } catch (IOException | UnsupportedOperationException e) {
                Dialogs.showError(LogMessages.openLabel(), "Can't open " + file, e.getMessage(), false, parent);
            }
        }
    }
}
