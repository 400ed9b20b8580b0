package talvatra;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.tmatesoft.svn.core.SVNDepth;
import org.tmatesoft.svn.core.SVNLogEntry;
import org.tmatesoft.svn.core.SVNProperties;
import org.tmatesoft.svn.core.io.SVNRepository;
import org.tmatesoft.svn.core.io.SVNRepositoryFactory;
import org.tmatesoft.svn.core.wc.SVNRevision;
import org.tmatesoft.svn.core.wc.SVNStatusType;
import org.tmatesoft.svn.core.wc2.SvnGetInfo;
import org.tmatesoft.svn.core.wc2.SvnGetProperties;
import org.tmatesoft.svn.core.wc2.SvnOperationFactory;
import org.tmatesoft.svn.core.wc2.SvnStatus;
import org.tmatesoft.svn.core.wc2.SvnTarget;
import org.tmatesoft.svn.core.wc2.SvnUpdate;

/**
 * Project window commands that reach a job through the menu: the conflict solver (J23), copying a
 * file onto an unversioned one (J20, mark as copied) and a directory of the tree (J20), the EOL
 * style (J30), excluding a directory (J28) and a repository copy from URL to URL (J35).
 */
class JoinJobsTest {

    /**
     * Opens the project, shows the root directory's files and selects the given rows of the file
     * table, as a user clicking them does.
     */
    static MainFrame selectFiles(SvnFixture fx, int fileCount, int first, int last) throws Exception {
        MainFrame frame = SvnFixture.openProject(fx.workingCopy);
        SwingUtilities.invokeAndWait(() -> {
            TreeTable tree = frame.getTreeTable();
            tree.select(((TreePathNode) tree.getRootNode().getChildren().get(0)).getValue(), false);
        });
        SvnFixture.await(() -> frame.tableModel.getItems().size() == fileCount);
        JTable table = frame.tableModel.getView();
        boolean[] done = new boolean[1];
        SvnFixture.await(() -> {
            try {
                SwingUtilities.invokeAndWait(() -> {
                    if (table.isFocusOwner()) {
                        table.setRowSelectionInterval(first, last);
                        done[0] = true;
                    } else {
                        SwingUtilities.getWindowAncestor(table).toFront();
                        table.requestFocus();
                    }
                });
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            return done[0];
        });
        return frame;
    }

    /**
     * Runs the project window's command once it is enabled for the selection.
     */
    static void run(MainFrame frame, ActionModel command) throws Exception {
        Task task = frame.getCommandMenu().find(command);
        SvnFixture.await(onEventThread(() -> task.isEnabled()));
        SwingUtilities.invokeAndWait(() -> task.actionPerformed(null));
    }

    static BooleanSupplier onEventThread(BooleanSupplier condition) {
        return () -> {
            boolean[] result = new boolean[1];
            try {
                SwingUtilities.invokeAndWait(() -> result[0] = condition.getAsBoolean());
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            return result[0];
        };
    }

    static void update(File workingCopy, SVNRevision revision) throws Exception {
        SvnOperationFactory factory = new SvnOperationFactory();
        try {
            SvnUpdate update = factory.createUpdate();
            update.setSingleTarget(SvnTarget.fromFile(workingCopy));
            update.setRevision(revision);
            update.setDepth(SVNDepth.INFINITY);
            update.run();
        } finally {
            factory.dispose();
        }
    }

    // J23: Conflict Solver of the project window's menu on a file in text conflict opens the solver
    @Test
    void conflictSolverCommandOpensTheSolverOnAConflictedFile() throws Exception {
        SvnFixture fx = SvnFixture.create();
        File a = fx.write("a.txt", "one\n");
        long first = fx.addAndCommit("one", a);
        fx.write("a.txt", "two\n");
        fx.addAndCommit("two", a);
        update(fx.workingCopy, SVNRevision.create(first));
        fx.write("a.txt", "mine\n");
        update(fx.workingCopy, SVNRevision.HEAD);
        assertTrue(fx.status(a).isConflicted());

        // The conflict leaves a.txt and its three versions (.mine, .r1, .r2) in the directory.
        MainFrame frame = selectFiles(fx, 4, 0, 0);
        run(frame, CommandMenu.CONFLICT_SOLVER);
        String title = ConflictSolverInfo.formatTitle("a.txt");
        SvnFixture.await(() -> {
            for (Window window : Window.getWindows()) {
                if (window.isVisible() && window instanceof Frame shown && title.equals(shown.getTitle())) {
                    window.dispose();
                    return true;
                }
            }
            return false;
        });
    }

    // J20: Copy of the project window on a versioned file and an unversioned one records the
    // unversioned file as a copy of the versioned one (mark as copied) and keeps its content
    @Test
    void copyCommandMarksTheUnversionedFileAsCopied() throws Exception {
        SvnFixture fx = SvnFixture.create();
        File a = fx.write("a.txt", "a\n");
        fx.addAndCommit("a", a);
        File b = fx.write("b.txt", "b\n");

        MainFrame frame = selectFiles(fx, 2, 0, 1);
        run(frame, CommandMenu.COPY);
        SvnFixture.await(() -> {
            try {
                return fx.status(b).getNodeStatus() == SVNStatusType.STATUS_ADDED;
            } catch (Exception e) {
                return false;
            }
        });
        SvnStatus status = fx.status(b);
        assertTrue(status.isCopied());
        assertEquals(fx.url.appendPath("a.txt", false), status.getCopyFromUrl());
        assertEquals("b\n", Files.readString(b.toPath()));
    }

    // J20: Copy of the project window on a directory selected in the tree: the Copy Directory
    // dialog's OK copies it under the new name with its history
    @Test
    void copyCommandCopiesTheDirectoryOfTheTree() throws Exception {
        SvnFixture fx = SvnFixture.create();
        fx.addAndCommit("dir1", fx.write("dir1/x.txt", "x\n"));
        MainFrame frame = SvnFixture.openProject(fx.workingCopy);

        SvnFixture.selectDirectory(frame, "dir1");
        SvnFixture.runCommand(frame, CommandMenu.COPY);
        Window dialog = SvnFixture.awaitWindow(CopyMoveLabels.copyDirectoryTitle());
        SwingUtilities.invokeAndWait(() -> SvnFixture.field(dialog, "dir1").setText("dir1-copy"));
        // OK is enabled once the dialog's target tree has selected the target directory.
        AbstractButton ok = SvnFixture.button(dialog, "OK");
        SvnFixture.await(() -> StatusJobsTest.onEventThread(ok::isEnabled));
        SwingUtilities.invokeAndWait(ok::doClick);
        File copy = new File(fx.workingCopy, "dir1-copy");
        SvnFixture.await(() -> {
            try {
                return fx.status(copy).getNodeStatus() == SVNStatusType.STATUS_ADDED;
            } catch (Exception e) {
                return false;
            }
        });
        assertEquals(fx.url.appendPath("dir1", false), fx.status(copy).getCopyFromUrl());
        assertEquals(SVNStatusType.STATUS_NORMAL, fx.status(new File(fx.workingCopy, "dir1")).getNodeStatus());
    }

    // J30: EOL-Style of the project window's menu: the dialog it opens for the selected file sets
    // the chosen svn:eol-style
    @Test
    void eolStyleCommandSetsTheChosenStyle() throws Exception {
        SvnFixture fx = SvnFixture.create();
        File a = fx.write("a.txt", "a\n");
        fx.addAndCommit("a", a);

        MainFrame frame = selectFiles(fx, 1, 0, 0);
        run(frame, CommandMenu.EOL_STYLE);
        Window dialog = SvnFixture.awaitWindow(EolStyleTexts.getTitle());
        SwingUtilities.invokeAndWait(() -> {
            SvnFixture.button(dialog, EolStyleTexts.getLfLabel()).doClick();
            SvnFixture.button(dialog, "OK").doClick();
        });
        SvnFixture.await(() -> eolStyle(a) != null);
        assertEquals("LF", eolStyle(a));
    }

    static String eolStyle(File file) {
        SvnOperationFactory factory = new SvnOperationFactory();
        try {
            SvnGetProperties get = factory.createGetProperties();
            get.setSingleTarget(SvnTarget.fromFile(file));
            get.setRevision(SVNRevision.WORKING);
            SVNProperties properties = get.run();
            return properties != null ? properties.getStringValue("svn:eol-style") : null;
        } catch (Exception e) {
            return null;
        } finally {
            factory.dispose();
        }
    }

    // J28: Exclude of the project window's menu on a directory of the tree takes it out of the
    // working copy (exclude depth)
    @Test
    void excludeCommandTakesTheSelectedDirectoryOut() throws Exception {
        SvnFixture fx = SvnFixture.create();
        File x = fx.write("d/x.txt", "x\n");
        fx.addAndCommit("d", x);
        File d = x.getParentFile();
        MainFrame frame = SvnFixture.openProject(fx.workingCopy);
        JTree tree = frame.getTreeTable().getTree();
        SvnFixture.await(onEventThread(() -> {
            // The tree shows the working copy with its directory d below.
            TreePathNode root = (TreePathNode) frame.getTreeTable().getRootNode().getChildren().get(0);
            if (root.getChildren().isEmpty()) {
                return false;
            }
            frame.getTreeTable().select(((TreePathNode) root.getChildren().get(0)).getValue(), false);
            if (!tree.isFocusOwner()) {
                SwingUtilities.getWindowAncestor(tree).toFront();
                tree.requestFocus();
            }
            return tree.isFocusOwner();
        }));
        run(frame, CommandMenu.EXCLUDE);
        SvnFixture.await(() -> !d.exists());
        // The tree drops the directory without a refresh.
        SvnFixture.await(onEventThread(() -> ((TreePathNode) frame.getTreeTable().getRootNode().getChildren().get(0))
                .getChildren().isEmpty()));
        SvnOperationFactory factory = new SvnOperationFactory();
        try {
            SvnGetInfo info = factory.createGetInfo();
            info.setSingleTarget(SvnTarget.fromFile(d));
            assertEquals(SVNDepth.EXCLUDE, info.run().getWcInfo().getDepth());
        } finally {
            factory.dispose();
        }
    }

    // J28: Exclude of a directory that stays on disk, as it holds an added file: its files leave
    // the table without a refresh
    @Test
    void excludeCommandDropsTheRowsOfADirectoryThatStays() throws Exception {
        SvnFixture fx = SvnFixture.create();
        fx.addAndCommit("d", fx.write("d/x.txt", "x\n"));
        File n = fx.write("d/n.txt", "n\n");
        SvnFixture.shell("add", n);
        SvnFixture.await(() -> ScheduleJobsTest.status(fx, n) == SVNStatusType.STATUS_ADDED);
        MainFrame frame = SvnFixture.openProject(fx.workingCopy);
        SvnFixture.selectDirectory(frame, "d");
        SvnFixture.await(() -> SvnFixture.shownState(frame, "n.txt") == ConflictState.ADDED);
        run(frame, CommandMenu.EXCLUDE);
        SvnFixture.await(() -> SvnFixture.shownState(frame, "x.txt") == null && SvnFixture.shownState(frame, "n.txt") == null);
        assertTrue(n.isFile());
    }

    // J35: Copy URL to URL of the project window's menu: the copy its prompt confirms is committed
    // in the repository with its history
    @Test
    void copyUrlToUrlCommandCopiesInTheRepository() throws Exception {
        SvnFixture fx = SvnFixture.create();
        File a = fx.write("a.txt", "a\n");
        long revision = fx.addAndCommit("a", a);

        MainFrame frame = selectFiles(fx, 1, 0, 0);
        Task task = frame.getCommandMenu().find(CommandMenu.COPY_URL_TO_URL);
        SvnFixture.await(onEventThread(() -> task.isEnabled()));
        SwingUtilities.invokeLater(() -> task.actionPerformed(null));
        Window dialog = SvnFixture.awaitWindow(CopyStrings.getCopyUrlTitle());
        String from = fx.url.appendPath("a.txt", false).toString();
        String to = fx.url.appendPath("b.txt", false).toString();
        SwingUtilities.invokeAndWait(() -> {
            fieldAfter(dialog, "From URL").setText(from);
            fieldAfter(dialog, "To URL").setText(to);
            SvnFixture.button(dialog, "OK").doClick();
        });
        SVNRepository repository = SVNRepositoryFactory.create(fx.url);
        try {
            SvnFixture.await(() -> {
                try {
                    return repository.getLatestRevision() == revision + 1;
                } catch (Exception e) {
                    return false;
                }
            });
            Collection<?> log = repository.log(new String[] {"b.txt"}, null, revision + 1, revision + 1, true, false);
            SVNLogEntry entry = (SVNLogEntry) log.iterator().next();
            assertEquals("/a.txt", entry.getChangedPaths().get("/b.txt").getCopyPath());
        } finally {
            repository.closeSession();
        }
    }

    /**
     * The text field that follows the label starting with that text.
     */
    static JTextField fieldAfter(Container container, String label) {
        List<Component> components = new ArrayList<>();
        collect(container, components);
        boolean seen = false;
        for (Component component : components) {
            if (component instanceof JLabel shown && shown.getText() != null && shown.getText().startsWith(label)) {
                seen = true;
            } else if (seen && component instanceof JTextField field) {
                return field;
            }
        }
        return null;
    }

    static void collect(Container container, List<Component> components) {
        for (Component child : container.getComponents()) {
            components.add(child);
            if (child instanceof Container inner) {
                collect(inner, components);
            }
        }
    }
}
