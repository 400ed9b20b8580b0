/*
 * Reads the pristine BASE text of fromPath through an SVNKit cat into memory and reads toPath's
 * current bytes from disk. It writes a unified diff of the two into a string, then posts a
 * read-only dialog that shows it. The dialog is posted through Initializer.invokeLater instead of
 * being built on the thread that runs commit. Cancellation is checked once, after the cat and
 * before the diff. An IOException from reading or diffing surfaces as an SVNException with
 * IO_ERROR.
 */
package talvatra;

import java.awt.BorderLayout;
import java.awt.Font;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.StringWriter;
import java.nio.file.Files;

import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import de.regnis.q.sequence.line.diff.QDiffGenerator;
import de.regnis.q.sequence.line.diff.QDiffManager;
import de.regnis.q.sequence.line.diff.QDiffUniGenerator;
import org.jetbrains.annotations.NotNull;
import org.tmatesoft.svn.core.SVNErrorCode;
import org.tmatesoft.svn.core.SVNErrorMessage;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.wc.SVNRevision;
import org.tmatesoft.svn.core.wc2.SvnCat;
import org.tmatesoft.svn.core.wc2.SvnTarget;

/**
 * Compares the source of a suggested move (the base text of the file that went missing) with its
 * target (the new file) and shows the differences in a window.
 */
final class ApplyRevisionTask implements Committer {
    private final EntryPath fromPath;
    private final EntryPath toPath;
    private final ParentWindow parentWindow;

    ApplyRevisionTask(@NotNull EntryPath fromPath, @NotNull EntryPath toPath, boolean textCompare, Preferences preferences,
                      RepositoryAccess access, RepoManager repoManager, @NotNull ParentWindow parentWindow,
                      Credentials credentials, AppContext appContext) {
        this.fromPath = fromPath;
        this.toPath = toPath;
        this.parentWindow = parentWindow;
    }

    public void commit(Repository repository, ProgressMonitor progress, CancelMonitor cancel) throws SVNException {
        progress.setStatus("Comparing " + fromPath.getDisplayPath() + " with " + toPath.getDisplayPath());
        ByteArrayOutputStream base = new ByteArrayOutputStream();
        SvnCat cat = repository.createOperationFactory(null).createCat();
        // BASE as both peg and operative revision selects the working copy's unmodified copy of
        // the file, not its edited text.
        cat.setSingleTarget(SvnTarget.fromFile(fromPath.getFile(), SVNRevision.BASE));
        cat.setRevision(SVNRevision.BASE);
        cat.setOutput(base);
        cat.run();
        // Cancelling during the cat takes effect here; the diff below runs without further checks.
        ProgressHelper.checkCancelled(cancel);

        final StringWriter diff = new StringWriter();
        try {
            // The whole new file is held in memory, as is the base text.
            byte[] current = Files.readAllBytes(toPath.getFile().toPath());
            QDiffManager.setup();
            QDiffGenerator generator = QDiffManager.getDiffGenerator(QDiffUniGenerator.TYPE, null);
            // The base side is labelled with fromPath plus " (base)" and the current side with
            // toPath.
            QDiffManager.generateDiffHeader(toPath.getDisplayPath(), fromPath.getDisplayPath() + " (base)",
                    toPath.getDisplayPath(), diff, generator);
            // Both sides are decoded as UTF-8, whatever the files' real encoding.
            QDiffManager.generateTextDiff(new ByteArrayInputStream(base.toByteArray()), new ByteArrayInputStream(current),
                    "UTF-8", diff, generator);
        } catch (IOException e) {
            // Wrapping keeps commit's single declared exception type and keeps the cause.
            throw new SVNException(SVNErrorMessage.create(SVNErrorCode.IO_ERROR, e.getMessage()), e);
        }

        Initializer.invokeLater(new Runnable() {
            public void run() {
                // diff is final and complete here, so the posted task only reads its text.
                show(diff.toString());
            }
        });
    }

    private void show(String text) {
        // An empty diff text gets a fixed message instead of a blank area.
        JTextArea area = new JTextArea(text.length() > 0 ? text : "The files have the same content.");
        area.setEditable(false);
        area.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 12));
        JDialog window = new JDialog(parentWindow.getWindow(), toPath.getName() + " - " + UiText.getApplyRevisionName());
        window.getContentPane().add(new JScrollPane(area), BorderLayout.CENTER);
        window.setSize(800, 600);
        window.setLocationRelativeTo(parentWindow.getWindow());
        window.setVisible(true);
    }
}
