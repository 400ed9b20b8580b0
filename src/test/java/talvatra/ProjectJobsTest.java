package talvatra;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.KeyEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/**
 * The project window (J14): a working copy opened as project shows its directories in the tree,
 * the files of the selected one in the table, through the view filters and the name search.
 * Project roots (J15): the roots dialog and the task its OK runs; several roots are Pro.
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
        SwingUtilities.invokeAndWait(() -> {
            TreeTable view = frame.getTreeTable();
            TreePathNode root = (TreePathNode) view.getRootNode().getChildren().get(0);
            directories.add(((FileNode) root.getValue()).getEntry().getFile().getName());
            for (Object child : root.getChildren()) {
                directories.add(((FileNode) ((TreePathNode) child).getValue()).getEntry().getFile().getName());
            }
            view.select(root.getValue(), false);
            shown.add(fileNames(frame));
            // The files panel's toggles, as its tool bar runs them.
            frame.getCommandMenu().find(CommandMenu.VIEW_UNVERSIONED).actionPerformed(null);
            shown.add(fileNames(frame));
            frame.getCommandMenu().find(CommandMenu.VIEW_RECURSIVE).actionPerformed(null);
            shown.add(fileNames(frame));
            frame.getCommandMenu().find(CommandMenu.VIEW_RECURSIVE).actionPerformed(null);
            frame.getCommandMenu().find(CommandMenu.VIEW_UNVERSIONED).actionPerformed(null);
            // Typing into the name filter.
            frame.searchField.setText("*.txt");
            type(frame.searchField.getTextField());
            shown.add(fileNames(frame));
            frame.searchField.setText("b*");
            type(frame.searchField.getTextField());
            shown.add(fileNames(frame));
        });

        assertEquals(List.of(fx.workingCopy.getName(), "dir"), directories);
        assertEquals(List.of("a.txt", "b.txt", "new.txt"), shown.get(0));
        assertEquals(List.of("a.txt", "b.txt"), shown.get(1));
        assertEquals(List.of("a.txt"), shown.get(2));
        assertEquals(List.of("a.txt", "b.txt", "new.txt"), shown.get(3));
        assertEquals(List.of("b.txt"), shown.get(4));
    }

    // J15: project roots; multiple roots are Pro
    @Test
    void projectRootsChangeButFoundationKeepsOneRoot() throws Exception {
        SvnFixture fx = SvnFixture.create();
        fx.addAndCommit("files", fx.write("a.txt", "a\n"));
        SvnFixture other = SvnFixture.create();
        other.addAndCommit("files", other.write("c.txt", "c\n"));
        MainFrame frame = SvnFixture.openProject(fx.workingCopy);
        Application app = SvnFixture.application();

        int[] exitCodes = new int[2];
        FileSet[] accepted = new FileSet[1];
        SwingUtilities.invokeAndWait(() -> {
            // The roots dialog of the project settings, as its Change button opens it.
            RootPathsDialog dialog = new RootPathsDialog(frame.getProject().getRoots(), frame.getRepository(),
                    new EditionComponents(app.getLicenseCheck()).isPro(), frame.getParentWindow());
            dialog.createComponent(new JPanel());
            dialog.pathList.getItems().add(other.workingCopy);
            dialog.accept();
            exitCodes[0] = dialog.getExitCode();
            dialog.pathList.getItems().remove(fx.workingCopy);
            dialog.accept();
            exitCodes[1] = dialog.getExitCode();
            accepted[0] = dialog.getResultPaths();
            // What RootPathsTask runs after the settings dialog's OK.
            frame.getResultHandler().handle(FileListTask.create(accepted[0], frame, frame.notifier, frame, frame));
        });

        assertFalse(app.getLicenseCheck().check());
        assertEquals(Dialog.CANCEL, exitCodes[0]);
        assertEquals(Dialog.OK, exitCodes[1]);
        SvnFixture.await(() -> FileSet.toList(frame.getProject().getRoots()).equals(List.of(other.workingCopy))
                && frame.changeSetHolder.findTree(EntryPath.local(other.workingCopy)) != null);
        LocalTreeModel model = frame.changeSetHolder.findTree(EntryPath.local(other.workingCopy));
        SvnFixture.await(model::isRefreshed);
        assertTrue(model.getFile(ModelPath.of("c.txt")) != null);
    }

    private static List<String> fileNames(MainFrame frame) {
        List<String> names = new ArrayList<>();
        for (Object item : frame.tableModel.getItems()) {
            names.add(((TreeItem) item).getName());
        }
        names.sort(null);
        return names;
    }

    private static void type(JComponent field) {
        field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, KeyEvent.VK_T, 't'));
    }
}
