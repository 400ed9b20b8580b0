package talvatra;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;

import org.junit.jupiter.api.Test;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNLogEntry;
import org.tmatesoft.svn.core.SVNLogEntryPath;
import org.tmatesoft.svn.core.SVNNodeKind;
import org.tmatesoft.svn.core.io.SVNRepository;
import org.tmatesoft.svn.core.io.SVNRepositoryFactory;

/**
 * J36-J37: tag/branch layouts, the branch/tag browser, and adding tags and branches.
 */
class TagJobsTest {
    /**
     * A repository with proj/trunk/a.txt, proj/branches and proj/tags, opened as a project.
     */
    static SvnFixture layoutRepository() throws Exception {
        SvnFixture fx = SvnFixture.create();
        File a = fx.write("proj/trunk/a.txt", "a\n");
        File branches = new File(fx.workingCopy, "proj/branches");
        File tags = new File(fx.workingCopy, "proj/tags");
        branches.mkdirs();
        tags.mkdirs();
        fx.addAndCommit("layout", a, branches, tags);
        return fx;
    }

    /**
     * The change that created the path in the repository (with its copy source); null while the
     * path does not exist.
     */
    static SVNLogEntryPath creation(SvnFixture fx, String path) {
        try {
            SVNRepository repository = SVNRepositoryFactory.create(fx.url);
            try {
                if (repository.checkPath(path, -1) == SVNNodeKind.NONE) {
                    return null;
                }
                Collection entries = repository.log(new String[] {path}, null, 0, -1, true, true);
                SVNLogEntry first = (SVNLogEntry) new ArrayList(entries).get(0);
                return first.getChangedPaths().get("/" + path);
            } finally {
                repository.closeSession();
            }
        } catch (SVNException e) {
            throw new IllegalStateException(e);
        }
    }

    // J36, J37: layout detected from trunk/branches/tags; Add Tag copies a repository revision.
    /**
     * Add Tag on the trunk directory of the project window: the layout is detected from the usual
     * names (CreateCopyAction), then the operation the dialog's OK builds copies the repository
     * revision to tags/1.0.
     */
    @Test
    void addTagDetectsTheLayoutAndCopiesTrunk() throws Exception {
        SvnFixture fx = layoutRepository();
        MainFrame frame = SvnFixture.openProject(fx.workingCopy);
        LocalTreeModel model = (LocalTreeModel) frame.changeSetHolder.getLocalModels().get(0);
        LogEntry3 trunk = model.getDirectory(ModelPath.of("proj/trunk"));
        TagBranchLayout layout = LayoutResolver.detectLayout(frame.getClientContext(), trunk, true, frame.getParentWindow());
        assertNotNull(layout);
        RepositoryUrl proj = RepositoryUrl.of(fx.url.appendPath("proj", false));
        assertEquals(proj, layout.getRoot());
        assertTrue(layout.getCompiledLayout().match(trunk.getUrl()).getKind().isCreatable());

        RepositoryUrl tag = proj.resolve(ModelPath.of("tags/1.0"));
        TaskRunner.run(frame, new RevisionTagOperation(tag, trunk.getEntryPath(), null, "Tag 1.0", true, false, false),
                Strings.get("Add Tag"));
        SvnFixture.await(() -> creation(fx, "proj/tags/1.0") != null);
        assertEquals("/proj/trunk", creation(fx, "proj/tags/1.0").getCopyPath());
    }

    // J37: Add Branch from the working copy, with its local change, and switch to the branch.
    @Test
    void addBranchCopiesTheWorkingCopyAndSwitches() throws Exception {
        SvnFixture fx = layoutRepository();
        fx.write("proj/trunk/a.txt", "local\n");
        MainFrame frame = SvnFixture.openProject(fx.workingCopy);
        LocalTreeModel model = (LocalTreeModel) frame.changeSetHolder.getLocalModels().get(0);
        LogEntry3 trunk = model.getDirectory(ModelPath.of("proj/trunk"));
        RepositoryUrl branch = RepositoryUrl.of(fx.url.appendPath("proj/branches/b1", false));
        TaskRunner.run(frame, new WorkingCopyTagOperation(branch, trunk.getEntryPath(), "Branch b1", false, true, true, true, false, null),
                Strings.get("Add Branch"));
        SvnFixture.await(() -> {
            try {
                return "proj/branches/b1".equals(fx.status(new File(fx.workingCopy, "proj/trunk")).getRepositoryRelativePath());
            } catch (SVNException e) {
                throw new IllegalStateException(e);
            }
        });
        assertEquals("/proj/trunk", creation(fx, "proj/branches/b1").getCopyPath());
        SVNRepository repository = SVNRepositoryFactory.create(fx.url);
        java.io.ByteArrayOutputStream text = new java.io.ByteArrayOutputStream();
        repository.getFile("proj/branches/b1/a.txt", -1, null, text);
        repository.closeSession();
        assertEquals("local\n", text.toString());
    }
}
