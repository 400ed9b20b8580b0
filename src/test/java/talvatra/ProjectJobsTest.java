package talvatra;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static talvatra.PreferencesJobsTest.awaitClosed;
import static talvatra.PreferencesJobsTest.awaitWindow;
import static talvatra.PreferencesJobsTest.click;
import static talvatra.PreferencesJobsTest.find;
import static talvatra.PreferencesJobsTest.menuTask;
import static talvatra.PreferencesJobsTest.onEdt;
import static talvatra.PreferencesJobsTest.press;

import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.junit.jupiter.api.Test;

/**
 * The project window (J14): a working copy opened as project shows its directories in the tree,
 * the files of the selected one in the table, through the view filters and the name search.
 * Project roots (J15): Project Settings... with its roots dialog (several roots are Pro), and the
 * obsolete projects a start offers for removal.
 */
class ProjectJobsTest {

    // J14: project window, tree, file table, filters, name search
    @Test
    void projectWindowShowsDirectoriesAndFilteredFiles() throws Exception {
        SvnFixture fx = SvnFixture.create();
        fx.addAndCommit("files", fx.write("a.txt", "a\n"), fx.write("dir/b.txt", "b\n"));
        fx.write("new.txt", "n\n");
        MainFrame frame = SvnFixture.openProject(fx.workingCopy);

        List<String> directories = new ArrayList<>();
        List<List<String>> shown = new ArrayList<>();
        List<List<String>> cells = new ArrayList<>();
        boolean[] clearOffered = new boolean[1];
        SwingUtilities.invokeAndWait(() -> {
            TreeTable view = frame.getTreeTable();
            TreePathNode root = (TreePathNode) view.getRootNode().getChildren().get(0);
            directories.add(((FileNode) root.getValue()).getEntry().getFile().getName());
            for (Object child : root.getChildren()) {
                directories.add(((FileNode) ((TreePathNode) child).getValue()).getEntry().getFile().getName());
            }
            view.select(root.getValue(), false);
            shown.add(fileNames(frame));
            cells.add(row(frame, null));
            cells.add(row(frame, "a.txt"));
            cells.add(row(frame, "new.txt"));
            // The files panel's toggles, as its tool bar runs them.
            frame.getCommandMenu().find(CommandMenu.VIEW_UNVERSIONED).actionPerformed(null);
            shown.add(fileNames(frame));
            frame.getCommandMenu().find(CommandMenu.VIEW_RECURSIVE).actionPerformed(null);
            shown.add(fileNames(frame));
            frame.getCommandMenu().find(CommandMenu.VIEW_RECURSIVE).actionPerformed(null);
            frame.getCommandMenu().find(CommandMenu.VIEW_UNVERSIONED).actionPerformed(null);
            // Typing into the name filter; its clear button is offered only while it holds text.
            clearOffered[0] = clear(frame).isEnabled();
            frame.searchField.setText("*.txt");
            type(frame.searchField.getTextField());
            shown.add(fileNames(frame));
            frame.searchField.setText("b*");
            type(frame.searchField.getTextField());
            shown.add(fileNames(frame));
            clear(frame).doClick();
            shown.add(fileNames(frame));
        });

        assertEquals(List.of(fx.workingCopy.getName(), "dir"), directories);
        // Each column shows what its header says: the name, the local state, the revision, the lock.
        assertEquals(List.of("Name", "Status", StatusColumns.getRevisionTitle(), ScanColumns.getColumnSix()), cells.get(0));
        assertEquals(List.of("a.txt", ConflictState.NORMAL.toString(), "1", ""), cells.get(1));
        assertEquals("", cells.get(2).get(2));
        assertEquals(List.of("a.txt", "b.txt", "new.txt"), shown.get(0));
        assertEquals(List.of("a.txt", "b.txt"), shown.get(1));
        assertEquals(List.of("a.txt"), shown.get(2));
        assertFalse(clearOffered[0]);
        assertEquals(List.of("a.txt", "b.txt", "new.txt"), shown.get(3));
        assertEquals(List.of("b.txt"), shown.get(4));
        assertEquals(List.of("a.txt", "b.txt", "new.txt"), shown.get(5));
    }

    // J15: Project Settings... > Change: the root is replaced with another working copy (two roots
    // are Pro: OK waits until one is left); the project loads it, and projects.xml holds it.
    @Test
    void projectRootIsReplacedAndSaved() throws Exception {
        SvnFixture fx = SvnFixture.create();
        fx.addAndCommit("files", fx.write("a.txt", "a\n"));
        SvnFixture other = SvnFixture.create();
        other.addAndCommit("files", other.write("c.txt", "c\n"));
        MainFrame frame = SvnFixture.openProject(fx.workingCopy);

        click(menuTask(frame, "Project", ProjectSettingsStrings.projectSettingsTitle() + "...")::run);
        JDialog settings = awaitWindow(JDialog.class, ProjectSettingsStrings.projectSettingsTitle());
        press(settings, "Change");
        JDialog roots = awaitWindow(JDialog.class, ProjectSettingsStrings.changeRootPathsTitle());
        press(roots, "Add...");
        JDialog open = awaitWindow(JDialog.class, UIManager.getString("FileChooser.openDialogTitleText"));
        onEdt(() -> {
            JFileChooser chooser = find(open, JFileChooser.class, c -> true);
            chooser.setSelectedFile(other.workingCopy);
            chooser.approveSelection();
            return null;
        });
        JTable table = onEdt(() -> find(roots, JTable.class, t -> true));
        SvnFixture.await(() -> table.getRowCount() == 2);
        AbstractButton ok = onEdt(() -> find(roots, AbstractButton.class, b -> "OK".equals(b.getText())));
        assertFalse(onEdt(ok::isEnabled));
        onEdt(() -> {
            table.setRowSelectionInterval(0, 0);
            return null;
        });
        press(roots, "Remove");
        SvnFixture.await(() -> table.getRowCount() == 1 && ok.isEnabled());
        press(roots, "OK");
        awaitClosed(roots);
        press(settings, "OK");

        SvnFixture.await(() -> FileSet.toList(frame.getProject().getRoots()).equals(List.of(other.workingCopy))
                && frame.changeSetHolder.findTree(EntryPath.local(other.workingCopy)) != null);
        LocalTreeModel model = frame.changeSetHolder.findTree(EntryPath.local(other.workingCopy));
        SvnFixture.await(model::isRefreshed);
        assertTrue(model.getFile(ModelPath.of("c.txt")) != null);
        File projects = new File(SvnFixture.settingsBase(), "projects.xml");
        SvnFixture.await(() -> read(projects).contains("<file>" + other.workingCopy.getPath() + "</file>")
                && !read(projects).contains("<file>" + fx.workingCopy.getPath() + "</file>"));
    }

    // J15: Project > Remove Working Copy... on the project's only root offers to remove the project
    // instead; Remove Project closes it and takes it out of the project list.
    @Test
    void removingTheOnlyWorkingCopyRemovesTheProject() throws Exception {
        SvnFixture fx = SvnFixture.create();
        MainFrame frame = SvnFixture.application().getMainFrame();
        SvnFixture.shell("open-frame", fx.workingCopy);
        SvnFixture.await(() -> frame.getProject() != null && FileSet.toList(frame.getProject().getRoots()).contains(fx.workingCopy)
                && frame.changeSetHolder.findTree(EntryPath.local(fx.workingCopy)) != null
                && frame.changeSetHolder.findTree(EntryPath.local(fx.workingCopy)).isRefreshed());
        Project2 project = frame.getProject();

        SvnFixture.selectDirectory(frame, null);
        SvnFixture.runCommand(frame, CommandMenu.REMOVE_WORKING_COPY);
        press(awaitWindow(JDialog.class, OpenProjectStrings.getRemoveWorkingCopyName()), "Remove Project");
        SvnFixture.await(() -> frame.getProject() == null);
        assertFalse(SvnFixture.application().getProjectRegistry().getItems().contains(project));
        assertTrue(fx.workingCopy.isDirectory());
    }

    // J15: a start whose project list holds a project with its root deleted offers it in the
    // obsolete-projects dialog; Remove takes it out of projects.xml, the other project stays, with
    // the settings that the older format kept under "uiSettings".
    @Test
    void startOffersProjectsWithoutRootForRemoval() throws Exception {
        SvnFixture fx = SvnFixture.create();
        File gone = new File(fx.root, "deleted-working-copy");
        File settings = Files.createTempDirectory("talvatra-settings").toFile();
        new File(settings, LicenseStrings.getLicenseFileName()).createNewFile();
        Application app = SvnFixture.application();
        ProjectList list = new ProjectList();
        list.add(Project2.createProject(fx.workingCopy, app.getRepositoryAccess()));
        list.add(Project2.createProject(gone, app.getRepositoryAccess()));
        File projects = new File(settings, "projects.xml");
        Serializer.write(Serializer.toXml(list, "Projects", ApplicationSettings.createSettings(app.getSettings())), projects, "UTF-8");
        Files.writeString(projects.toPath(), read(projects).replace("key=\"settings\" type=\"Settings\"", "key=\"uiSettings\" type=\"ProjectUISettings\""));

        SvnFixture.runOwnStart(ObsoleteStart.class, settings, settings, SvnFixture.DONE, gone.getPath());
        assertFalse(read(projects).contains(gone.getPath()));
        assertTrue(read(projects).contains(fx.workingCopy.getPath()));
        assertTrue(read(projects).contains("key=\"settings\" type=\"Settings\""), read(projects));
    }

    /**
     * Plays the user of a start (SvnFixture.runOwnStart): the obsolete-projects dialog lists the
     * project of the directory given, and Remove is pressed; then the main window opens.
     */
    static final class ObsoleteStart {
        public static void main(String[] args) {
            try {
                new Thread(() -> Application.main(new String[0])).start();
                JDialog dialog = awaitWindow(JDialog.class, "Obsolete Projects");
                JTable table = onEdt(() -> find(dialog, JTable.class, t -> true));
                assertEquals(1, table.getRowCount());
                assertTrue(String.valueOf(table.getValueAt(0, 1)).contains(args[0]));
                press(dialog, "Remove");
                awaitWindow(JFrame.class, "TalvaTra");
                System.exit(SvnFixture.DONE);
            } catch (Throwable e) {
                e.printStackTrace();
                System.exit(1);
            }
        }
    }

    private static String read(File file) {
        try {
            return Files.readString(file.toPath());
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static List<String> fileNames(MainFrame frame) {
        List<String> names = new ArrayList<>();
        for (Object item : frame.tableModel.getItems()) {
            names.add(((TreeItem) item).getName());
        }
        names.sort(null);
        return names;
    }

    /**
     * The texts the file table shows in the row of the named file; its headers for null.
     */
    private static List<String> row(MainFrame frame, String name) {
        JTable table = frame.tableModel.getView();
        for (int r = -1; r < table.getRowCount(); r++) {
            List<String> texts = new ArrayList<>();
            for (int c = 0; c < table.getColumnCount(); c++) {
                texts.add(r < 0 ? table.getColumnName(c) : ((JLabel) table.getCellRenderer(r, c)
                        .getTableCellRendererComponent(table, table.getValueAt(r, c), false, false, r, c)).getText());
            }
            if (r < 0 ? name == null : texts.get(0).equals(name)) {
                return texts;
            }
        }
        return null;
    }

    private static AbstractButton clear(MainFrame frame) {
        return find(frame.searchField.getPanel(), AbstractButton.class, b -> Labels.clear().equals(b.getToolTipText()));
    }

    private static void type(JComponent field) {
        field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, KeyEvent.VK_T, 't'));
    }
}
