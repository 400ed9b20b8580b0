/*
 * Enabled only when the patch preview has exactly one selected entry with merge files; perform
 * then diffs that entry's working file against its patched result with SVNKit's diff generator
 * into memory and shows the text in a window owned by the parent. A diff error ends in an error
 * dialog and no window.
 */
package talvatra;

import java.awt.BorderLayout;
import java.awt.Font;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import org.jetbrains.annotations.NotNull;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.wc.DefaultSVNDiffGenerator;

/**
 * Shows how the patch changes the file selected in the patch preview: the differences between the
 * working file and the patched content, as a unified diff.
 */
final class PreviewPatchAction extends FilterBase {
    private final ParentWindow parent;

    PreviewPatchAction(@NotNull SelectionSource selection, @NotNull PatchContext context, @NotNull ParentWindow parent) {
        super(selection);
        this.parent = parent;
        // The action registers itself with the same selection source it filters.
        selection.register(this);
    }

    protected boolean accepts(Object selection) {
        List entries = ((SelectionSource) selection).getSelectedEntries();
        return entries.size() == 1 && ((PatchFileEntry) entries.get(0)).getMergeFiles() != null;
    }

    protected void perform(Object selection) {
        // Only the first entry is taken, since accepts requires exactly one.
        PatchFileEntry entry = (PatchFileEntry) ((SelectionSource) selection).getSelectedEntries().get(0);
        MergeFileSet files = entry.getMergeFiles();
        // An added file has no local side and a removed one no result: they compare with nothing.
        File local = files.getLocalFile() != null ? files.getLocalFile() : entry.getFile();
        File result = files.getResultFile();
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        try {
            DefaultSVNDiffGenerator generator = new DefaultSVNDiffGenerator();
            generator.init(entry.getName(), entry.getName());
            generator.displayFileDiff(entry.getName(), local.isFile() ? local : null, result != null && result.isFile() ? result : null,
                    "working copy", "patched", null, null, output);
        } catch (SVNException e) {
            Dialogs.showError(PatchStrings.title(), e.getMessage(), null, false, parent);
            return;
        }
        // toString decodes the diff bytes with the platform's default charset.
        JTextArea text = new JTextArea(output.toString());
        text.setEditable(false);
        text.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 12));
        // This JDialog constructor makes a modeless window, so the preview can stay open beside
        // the parent.
        JDialog window = new JDialog(parent.getWindow(), PatchStrings.getPreviewWindowTitle(entry.getName()));
        window.getContentPane().add(new JScrollPane(text), BorderLayout.CENTER);
        // The window gets a fixed 900 by 600 size and is centred over the parent.
        window.setSize(900, 600);
        window.setLocationRelativeTo(parent.getWindow());
        window.setVisible(true);
    }
}
