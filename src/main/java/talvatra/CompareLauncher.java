package talvatra;

import java.awt.BorderLayout;
import java.awt.Font;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import org.tmatesoft.svn.core.SVNDepth;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.wc.SVNRevision;
import org.tmatesoft.svn.core.wc2.SvnDiff;
import org.tmatesoft.svn.core.wc2.SvnOperationFactory;
import org.tmatesoft.svn.core.wc2.SvnTarget;

/**
 * Compares working-copy entries with their base revision and shows the differences.
 */
final class CompareLauncher {
    /**
     * The states whose entries can be compared with their base.
     */
    public static final Set supportedStates = new HashSet(Arrays.asList(
            ConflictState.MODIFIED, ConflictState.PROPERTIES_MODIFIED, ConflictState.REPLACED, ConflictState.MERGED,
            ConflictState.DELETED, ConflictState.MISSING, ConflictState.NORMAL, ConflictState.COPIED));

    private CompareLauncher() {
    }

    /**
     * Whether the entry can be compared: a file on disk, or one the working copy knows.
     */
    public static boolean isComparable(EntryPath path, RepositoryAccess access) {
        File file = path.getFile();
        if (file.isFile()) {
            return true;
        }
        Repository repository = access.getRepository().acquire();
        try {
            return RepositoryLookup.isVersioned(file, repository);
        } finally {
            repository.release();
        }
    }

    public static void launch(List entries, Preferences preferences, boolean withBase, DialogFactory dialogs, Object options,
                              Object target, Context context, ParentWindow parent, Credentials credentials,
                              boolean reverse, Notifier notifier) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        SvnOperationFactory factory = new SvnOperationFactory();
        try {
            for (Object entry : entries) {
                File file = entry instanceof EntryPath ? ((EntryPath) entry).getFile() : ((ModelNode) entry).getFile();
                SvnDiff diff = factory.createDiff();
                diff.setSources(SvnTarget.fromFile(file, SVNRevision.BASE), SvnTarget.fromFile(file, SVNRevision.WORKING));
                diff.setDepth(SVNDepth.EMPTY);
                diff.setOutput(output);
                diff.run();
            }
        } catch (SVNException e) {
            Dialogs.showError("Compare", e.getMessage(), null, false, parent);
            return;
        } finally {
            factory.dispose();
        }
        JTextArea text = new JTextArea(output.toString());
        text.setEditable(false);
        text.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 12));
        JDialog window = new JDialog(parent.getWindow(), "Compare with Base");
        window.getContentPane().add(new JScrollPane(text), BorderLayout.CENTER);
        window.setSize(900, 600);
        window.setLocationRelativeTo(parent.getWindow());
        window.setVisible(true);
    }
}
