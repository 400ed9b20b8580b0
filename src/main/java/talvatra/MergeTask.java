package talvatra;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.wc.SVNRevision;
import org.tmatesoft.svn.core.wc2.ISvnObjectReceiver;
import org.tmatesoft.svn.core.wc2.SvnAnnotate;
import org.tmatesoft.svn.core.wc2.SvnAnnotateItem;
import org.tmatesoft.svn.core.wc2.SvnOperationFactory;
import org.tmatesoft.svn.core.wc2.SvnTarget;

/**
 * Annotates a repository file from the log: the revision range comes from the annotate dialog,
 * the file is read at the picked revision, and the lines with their revisions and authors are
 * shown in a window of their own.
 */
final class MergeTask implements Job {
    private final TargetFiles target;
    private final RevisionSpec range;
    private final boolean trackContent;
    private final boolean forceText;
    private final Repository2 repositories;
    private final LogSession session;
    private final ParentWindow parent;

    MergeTask(TargetFiles target, RevisionSpec range, boolean trackContent, boolean forceText, Repository2 repositories,
              LogSession session, ParentWindow parent) {
        this.target = target;
        this.range = range;
        this.trackContent = trackContent;
        this.forceText = forceText;
        this.repositories = repositories;
        this.session = session;
        this.parent = parent;
    }

    public void execute(ProgressMonitor monitor, CancelMonitor cancelMonitor) {
        Repository repository = repositories.acquire();
        final List<Object[]> lines = new ArrayList<Object[]>();
        try {
            monitor.setStatus("Annotating " + target.getUrl());
            RevisionRange revisions = range != null ? range.resolve(target.getUrl(), null, repository, "Annotate", parent) : null;
            SVNRevision peg = target.getRevision() != null ? SVNRevision.create(target.getRevision().longValue()) : SVNRevision.HEAD;
            SvnOperationFactory factory = repository.createOperationFactory(null);
            SvnAnnotate annotate = factory.createAnnotate();
            annotate.setSingleTarget(SvnTarget.fromURL(target.getUrl().getSvnUrl(), peg));
            annotate.setStartRevision(revisions != null ? SVNRevision.create(Math.max(0, revisions.getStart())) : SVNRevision.create(0));
            annotate.setEndRevision(peg);
            annotate.setUseMergeHistory(trackContent);
            annotate.setIgnoreMimeType(forceText);
            annotate.setReceiver(new ISvnObjectReceiver<SvnAnnotateItem>() {
                public void receive(SvnTarget itemTarget, SvnAnnotateItem item) {
                    if (item.isLine()) {
                        lines.add(new Object[]{Long.valueOf(item.getRevision()), item.getAuthor(), item.getLine()});
                    }
                }
            });
            annotate.run();
        } catch (final SVNException e) {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    Dialogs.showError("Annotate", e.getMessage(), null, false, parent);
                }
            });
            return;
        } finally {
            repository.release();
        }
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                show(lines);
            }
        });
    }

    private void show(List<Object[]> lines) {
        DefaultTableModel model = new DefaultTableModel(new Object[]{"Revision", "Author", "Line"}, 0) {
            public boolean isCellEditable(int row, int column) {
                return false;
            }
        };
        for (Object[] line : lines) {
            model.addRow(line);
        }
        JDialog window = new JDialog(parent.getWindow(), "Annotate " + target.getUrl().getName());
        window.getContentPane().add(new JScrollPane(new JTable(model)), BorderLayout.CENTER);
        window.setSize(800, 600);
        window.setLocationRelativeTo(parent.getWindow());
        window.setVisible(true);
    }
}
