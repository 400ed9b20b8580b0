package talvatra;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Constructor;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.Test;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNLock;
import org.tmatesoft.svn.core.SVNNodeKind;
import org.tmatesoft.svn.core.SVNProperties;
import org.tmatesoft.svn.core.io.SVNRepository;
import org.tmatesoft.svn.core.io.SVNRepositoryFactory;
import org.tmatesoft.svn.core.wc.SVNClientManager;
import org.tmatesoft.svn.core.wc.SVNPropertyData;
import org.tmatesoft.svn.core.wc.SVNRevision;
import org.tmatesoft.svn.core.wc2.SvnCheckout;
import org.tmatesoft.svn.core.wc2.SvnCommit;
import org.tmatesoft.svn.core.wc2.SvnOperationFactory;
import org.tmatesoft.svn.core.wc2.SvnSetLock;
import org.tmatesoft.svn.core.wc2.SvnTarget;

/**
 * Locks (J25): the shell's lock (steal, update first), lock and edit, releasing locks after a
 * commit and the needs-lock property, as the dialogs' OK runs them.
 */
class LockJobsTest {

    /**
     * A second working copy of the fixture's repository (another user's).
     */
    static File otherCheckout(SvnFixture fx) throws SVNException {
        File other = new File(fx.root, "other");
        SvnOperationFactory factory = new SvnOperationFactory();
        try {
            SvnCheckout checkout = factory.createCheckout();
            checkout.setSource(SvnTarget.fromURL(fx.url));
            checkout.setSingleTarget(SvnTarget.fromFile(other));
            checkout.run();
        } finally {
            factory.dispose();
        }
        return other;
    }

    static void lock(File file, String message) throws SVNException {
        SvnOperationFactory factory = new SvnOperationFactory();
        try {
            SvnSetLock lock = factory.createSetLock();
            lock.setSingleTarget(SvnTarget.fromFile(file));
            lock.setLockMessage(message);
            lock.run();
        } finally {
            factory.dispose();
        }
    }

    static SVNLock repositoryLock(SvnFixture fx, String path) {
        try {
            SVNRepository repository = SVNRepositoryFactory.create(fx.url);
            try {
                return repository.getLock(path);
            } finally {
                repository.closeSession();
            }
        } catch (SVNException e) {
            throw new IllegalStateException(e);
        }
    }

    static boolean locked(SvnFixture fx, File file) {
        try {
            return fx.status(file).getLock() != null;
        } catch (SVNException e) {
            return false;
        }
    }

    static long revision(SvnFixture fx, File file) {
        try {
            return fx.status(file).getRevision();
        } catch (SVNException e) {
            return -2;
        }
    }

    // J25: the shell's Lock with "steal locks" and "update first": the file another working copy
    // locked and changed is brought to HEAD and its lock moves here.
    @Test
    void shellLockUpdatesFirstAndStealsTheLock() throws Exception {
        SvnFixture fx = SvnFixture.create();
        File a = fx.write("a.txt", "one\n");
        fx.addAndCommit("one", a);
        File other = otherCheckout(fx);
        File otherA = new File(other, "a.txt");
        Files.writeString(otherA.toPath(), "two\n");
        long head = commit(other, "two");
        lock(otherA, "theirs");

        StatusCache cache = StatusCache.of(List.of(a));
        SvnEnvironment env = SvnFixture.shellEnvironment(cache);
        // As LockCommand builds it once its options dialog is accepted.
        env.runCommand(new LockOperation(cache.getEntries(env.getWorkingCopyLocator()), "mine", true, true,
                env.getParentWindow(), null, env.getWorkingCopyLocator()), Strings.of("Lock", true));
        SvnFixture.await(() -> locked(fx, a));
        assertEquals("mine", repositoryLock(fx, "a.txt").getComment());
        assertEquals(fx.status(a).getLock().getID(), repositoryLock(fx, "a.txt").getID());
        assertEquals(head, revision(fx, a));
        assertEquals("two\n", Files.readString(a.toPath()));
    }

    // J25: Lock and Edit on a file that needs a lock: after "Lock" in its dialog (update first),
    // the file is locked and opens in the editor.
    @Test
    void lockAndEditLocksTheFileAndOpensTheEditor() throws Exception {
        SvnFixture fx = SvnFixture.create();
        File a = fx.write("a.txt", "edit me\n");
        fx.addAndCommit("one", a);
        MainFrame frame = SvnFixture.openProject(fx.workingCopy);
        EntryPath entry = frame.getWorkingCopyLocator().resolve(a, SVNNodeKind.FILE).getEntry();
        // The task lockAndEdit starts once its dialog is answered with "Lock".
        Constructor<LockAndEditAction> constructor = LockAndEditAction.class.getDeclaredConstructor(List.class, List.class,
                Set.class, String.class, boolean.class, boolean.class, ProjectWindow.class, WorkspaceContext.class,
                Preferences.class, WorkingCopyLocator.class, Context.class);
        constructor.setAccessible(true);
        LockAndEditAction action = constructor.newInstance(List.of(entry), Collections.emptyList(), Set.of(entry), "editing",
                true, false, frame, frame.getTableController(), frame.getNotifier(), frame.getWorkingCopyLocator(), frame);
        EventDispatch.execute(frame, action);
        SvnFixture.await(() -> locked(fx, a));
        assertEquals("editing", repositoryLock(fx, "a.txt").getComment());
        SvnFixture.await(() -> editorShowing("edit me\n"));
    }

    // J25: a commit releases the lock of the committed file; the locks page offers the other
    // locked file of the commit, which is unlocked after the commit.
    @Test
    void commitReleasesLocksAndUnlocksTheOffered() throws Exception {
        SvnFixture fx = SvnFixture.create();
        File a = fx.write("a.txt", "a\n");
        File b = fx.write("b.txt", "b\n");
        long base = fx.addAndCommit("base", a, b);
        lock(a, "a");
        lock(b, "b");
        fx.write("a.txt", "a changed\n");

        StatusCache cache = StatusCache.of(List.of(fx.workingCopy));
        SvnEnvironment env = SvnFixture.shellEnvironment(cache);
        Set batches = searchCommit(env, cache);
        assertEquals(1, batches.size());
        CommitBatch batch = (CommitBatch) batches.iterator().next();
        batch.setMessage("change a");
        EntryPath bEntry = env.getWorkingCopyLocator().resolve(b, SVNNodeKind.FILE).getEntry();
        assertEquals(Set.of(bEntry), batch.getPathsToUnlock());

        // The locks page of the commit dialog with its default choice (release locks).
        CommitContextProvider settings = env.getCommitContextProvider();
        ItemSelectionState state = new ItemSelectionState();
        state.setItems(batches);
        SwingUtilities.invokeAndWait(() -> {
            UnlockPanel page = new UnlockPanel(settings);
            page.createComponent(new JPanel());
            assertTrue(page.matchesState(state));
            page.applyState(state);
            page.collectState(state);
        });
        CommitExecutor executor = new CommitExecutor(state.getItems(), env.getWorkingCopyLocator(), state.isChecked(),
                settings.getCommitSettings(), (list, repository, handler) -> list, new ChangeEventListener(null));
        CommitActionProvider.createCallback(env).apply(executor, Strings.of("Commit", true));
        SvnFixture.await(() -> repositoryLock(fx, "b.txt") == null);
        assertNull(repositoryLock(fx, "a.txt"));
        assertEquals("a changed\n", cat(fx, "a.txt", base + 1));
    }

    // J25: Set/clear needs-lock on a file of the project window.
    @Test
    void needsLockIsSetAndCleared() throws Exception {
        SvnFixture fx = SvnFixture.create();
        File a = fx.write("a.txt", "a\n");
        fx.addAndCommit("one", a);
        MainFrame frame = SvnFixture.openProject(fx.workingCopy);
        List entries = List.of(frame.getWorkingCopyLocator().resolve(a, SVNNodeKind.FILE).getEntry());
        // As NeedsLockProperty runs it for "locking required" and for "no locking required".
        TaskRunner.run(frame, new PropertySetTask(entries, "svn:needs-lock", "*", false), Strings.localize(LockTexts.neededLockName()));
        SvnFixture.await(() -> needsLock(a) != null);
        assertEquals("*", needsLock(a));
        TaskRunner.run(frame, new PropertySetTask(entries, "svn:needs-lock", null, false), Strings.localize(LockTexts.neededLockName()));
        SvnFixture.await(() -> needsLock(a) == null);
    }

    static long commit(File workingCopy, String message) throws SVNException {
        SvnOperationFactory factory = new SvnOperationFactory();
        try {
            SvnCommit commit = factory.createCommit();
            commit.setSingleTarget(SvnTarget.fromFile(workingCopy));
            commit.setCommitMessage(message);
            return commit.run().getNewRevision();
        } finally {
            factory.dispose();
        }
    }

    static String cat(SvnFixture fx, String path, long revision) throws SVNException {
        SVNRepository repository = SVNRepositoryFactory.create(fx.url);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            repository.getFile(path, revision, new SVNProperties(), out);
            return out.toString();
        } finally {
            repository.closeSession();
        }
    }

    /**
     * What the commit dialog's search finds for the shell's files (CommitJob as the dialog starts
     * it for a directory commit).
     */
    static Set searchCommit(SvnEnvironment env, StatusCache cache) {
        ProgressMonitor progress = new ProgressMonitor() {
            public void setStatus(String status) {
            }

            public void setFraction(double fraction) {
            }
        };
        CancelMonitor cancel = new CancelMonitor() {
            public boolean isCancelled() {
                return false;
            }

            public void setCancelled(boolean cancelled) {
            }
        };
        Set[] found = new Set[1];
        CommitJob job = new CommitJob(cache.getEntries(env.getWorkingCopyLocator()), Collections.emptySet(), false,
                (batches, changed) -> found[0] = batches, DepthSetting.INFINITY, false, false, false, false, false, false,
                false, env.getCommitContextProvider().getSmartMoveOptions(), env.getWorkingCopyLocator(),
                PathComparators.DEFAULT, env.getParentWindow());
        EventDispatch.create(job, env.createRepository(), env.getParentWindow()).execute(progress, cancel);
        return found[0];
    }

    static <T> List<T> components(Component component, Class<T> type) {
        List<T> found = new ArrayList<T>();
        if (type.isInstance(component)) {
            found.add(type.cast(component));
        }
        if (component instanceof Container container) {
            for (Component child : container.getComponents()) {
                found.addAll(components(child, type));
            }
        }
        return found;
    }

    static String needsLock(File file) {
        SVNClientManager manager = SVNClientManager.newInstance();
        try {
            SVNPropertyData data = manager.getWCClient().doGetProperty(file, "svn:needs-lock", SVNRevision.WORKING,
                    SVNRevision.WORKING);
            return data != null ? data.getValue().getString() : null;
        } catch (SVNException e) {
            throw new IllegalStateException(e);
        } finally {
            manager.dispose();
        }
    }

    static boolean editorShowing(String text) {
        for (Window window : Window.getWindows()) {
            if (window.isVisible()) {
                for (JTextComponent field : components(window, JTextComponent.class)) {
                    if (text.equals(field.getText())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
