package talvatra;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNProperties;
import org.tmatesoft.svn.core.io.SVNRepository;
import org.tmatesoft.svn.core.io.SVNRepositoryFactory;
import org.tmatesoft.svn.core.wc2.SvnOperationFactory;
import org.tmatesoft.svn.core.wc2.SvnScheduleForAddition;
import org.tmatesoft.svn.core.wc2.SvnSetLock;
import org.tmatesoft.svn.core.wc2.SvnTarget;

/**
 * Commit (J26) and change sets (J27): the shell's commit command as its dialog runs it (the commit
 * search, then the commit the dialog's OK starts) and the project's change-set actions.
 */
class CommitJobsTest {

    /**
     * The shell environment a command gets for the given files (as CommandListener builds it).
     */
    static SvnEnvironment shellEnvironment(StatusCache cache) throws Exception {
        ServerContext server = SvnFixture.application().getServerContext();
        Project2 project = SocketCommandHandler.resolveWorkingCopy(server, cache);
        assertNotNull(project);
        return (SvnEnvironment) Initializer.invokeAndWait(
                () -> new SvnEnvironment(new LocalPathResolver(), project.getRoots(), project.getSettings(), () -> { }, server));
    }

    static final ProgressMonitor PROGRESS = new ProgressMonitor() {
        public void setStatus(String status) {
        }

        public void setFraction(double fraction) {
        }
    };

    static CancelMonitor cancel() {
        return new CancelMonitor() {
            private boolean cancelled;

            public boolean isCancelled() {
                return cancelled;
            }

            public void setCancelled(boolean cancelled) {
                this.cancelled = cancelled;
            }
        };
    }

    /**
     * What the commit dialog's search finds for the shell's files (CommitJob, as the dialog starts
     * it for a directory commit in the free edition).
     */
    static Set searchCommit(SvnEnvironment env, StatusCache cache) {
        List files = cache.getEntries(env.getWorkingCopyLocator());
        Set[] found = new Set[1];
        CommitContextProvider settings = env.getCommitContextProvider();
        CommitJob job = new CommitJob(files, Collections.emptySet(), false, (batches, changed) -> found[0] = batches,
                DepthSetting.INFINITY, false, false, false, false, false, false, false, settings.getSmartMoveOptions(),
                env.getWorkingCopyLocator(), PathComparators.DEFAULT, env.getParentWindow());
        EventDispatch.create(job, env.createRepository(), env.getParentWindow()).execute(PROGRESS, cancel());
        return found[0];
    }

    // J26: shell commit through the commit dialog
    @Test
    void shellCommitCommitsTheChangesAndReleasesTheLock() throws Exception {
        SvnFixture fx = SvnFixture.create();
        File a = fx.write("a.txt", "a\n");
        long base = fx.addAndCommit("base", a);
        lock(fx, a);
        fx.write("a.txt", "a changed\n");
        File b = fx.write("b.txt", "b\n");
        add(b);

        StatusCache cache = StatusCache.of(List.of(fx.workingCopy));
        SvnEnvironment env = shellEnvironment(cache);
        Set batches = searchCommit(env, cache);
        assertNotNull(batches);
        assertEquals(1, batches.size());
        CommitBatch batch = (CommitBatch) batches.iterator().next();
        assertEquals(2, batch.getChangeList().size());

        // The files page leaves every change checked and the message the user wrote.
        batch.setMessage("change a, add b");
        CommitContextProvider settings = env.getCommitContextProvider();
        // The dialog's item context commits the batches as the pages left them, with no post-commit step.
        CommitExecutor executor = new CommitExecutor(batches, env.getWorkingCopyLocator(), false,
                settings.getCommitSettings(), (list, repository, handler) -> list, new ChangeEventListener(null));
        CommitActionProvider.createCallback(env).apply(executor, Strings.of("Commit", true));

        SVNRepository repository = SVNRepositoryFactory.create(fx.url);
        try {
            SvnFixture.await(() -> latest(repository) == base + 1);
            assertEquals("a changed\n", cat(repository, "a.txt"));
            assertEquals("b\n", cat(repository, "b.txt"));
            assertEquals("change a, add b", repository.getRevisionPropertyValue(base + 1, "svn:log").getString());
            assertNull(repository.getLock("a.txt"));
        } finally {
            repository.closeSession();
        }
        // The message joins the recent messages once the commit is done.
        SvnFixture.await(() -> settings.getCommitSettings().getEntries().contains("change a, add b"));
    }

    /**
     * Change sets are a Pro feature: in the free edition the project window offers none of their
     * commands (assign, create, delete, reorder) and the project keeps no change sets.
     */
    // J27: change sets (Pro) stay behind the edition check
    @Test
    void changeSetCommandsStayBehindTheEditionCheck() throws Exception {
        SvnFixture fx = SvnFixture.create();
        MainFrame frame = SvnFixture.openProject(fx.workingCopy);
        OperationContext2 operations = frame.getOperationContext();
        assertTrue(!frame.getChangeSetSource().isEnabled());
        assertNull(frame.getCommandMenu().find(CommandMenu.DELETE_CHANGE_SET));
        assertNull(DeleteChangeSetAction.create(operations, frame));
        assertNull(CreateChangeSetAction.create(operations, null, null, null, frame));
        assertNull(ChangeSetAssignAction.create(operations, null, null, frame, null));
        assertNull(MoveChangeSetAction.moveUp(operations, frame));
        assertNull(MoveChangeSetAction.moveDown(operations, frame));
        assertNull(frame.getProject().getChangeSets(frame.getChangeSetSource()));
    }

    static void lock(SvnFixture fx, File file) throws SVNException {
        SvnOperationFactory factory = new SvnOperationFactory();
        try {
            SvnSetLock lock = factory.createSetLock();
            lock.setSingleTarget(SvnTarget.fromFile(file));
            lock.run();
        } finally {
            factory.dispose();
        }
    }

    static void add(File file) throws SVNException {
        SvnOperationFactory factory = new SvnOperationFactory();
        try {
            SvnScheduleForAddition add = factory.createScheduleForAddition();
            add.setSingleTarget(SvnTarget.fromFile(file));
            add.run();
        } finally {
            factory.dispose();
        }
    }

    static long latest(SVNRepository repository) {
        try {
            return repository.getLatestRevision();
        } catch (SVNException e) {
            throw new IllegalStateException(e);
        }
    }

    static String cat(SVNRepository repository, String path) throws SVNException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        repository.getFile(path, -1, new SVNProperties(), out);
        return out.toString();
    }
}
