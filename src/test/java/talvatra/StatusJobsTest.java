package talvatra;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/**
 * The local status scan behind Refresh (J16) and the remote state of the project window (J17).
 */
class StatusJobsTest {

    @Test
    void refreshScansLocalChanges() throws Exception {
        SvnFixture fx = SvnFixture.create();
        fx.addAndCommit("files", fx.write("a.txt", "a\n"), fx.write("dir/b.txt", "b\n"), fx.write("dir/c.txt", "c\n"));
        MainFrame frame = SvnFixture.openProject(fx.workingCopy);
        LocalTreeModel model = (LocalTreeModel) frame.changeSetHolder.getLocalModels().get(0);
        assertEquals(ConflictState.NORMAL, model.getFile(ModelPath.of("a.txt")).getState());

        fx.write("a.txt", "changed\n");
        fx.write("dir/new.txt", "n\n");
        Files.delete(new File(fx.workingCopy, "dir/c.txt").toPath());
        SwingUtilities.invokeAndWait(() -> frame.getCommandMenu().find(CommandMenu.REFRESH).actionPerformed(null));

        SvnFixture.await(() -> model.getFile(ModelPath.of("a.txt")).getState() == ConflictState.MODIFIED
                && model.getFile(ModelPath.of("dir/new.txt")) != null
                && model.getFile(ModelPath.of("dir/c.txt")).getState() == ConflictState.MISSING);
        assertEquals(ConflictState.NORMAL, model.getFile(ModelPath.of("dir/b.txt")).getState());
        System.out.println("FLAGS root " + model.getDirectory(ModelPath.ROOT).getChangeFlag() + " " + model.getDirectory(ModelPath.ROOT).getPropertyFlag()
            + " dir " + model.getDirectory(ModelPath.of("dir")).getChangeFlag() + " " + model.getDirectory(ModelPath.of("dir")).getPropertyFlag());
        assertTrue(model.getFile(ModelPath.of("dir/new.txt")).getState() == ConflictState.UNVERSIONED
                || model.getFile(ModelPath.of("dir/new.txt")).getState() == ConflictState.UNVERSIONED_FILE);
    }
}
