package talvatra;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static talvatra.CommitJobsTest.PROGRESS;
import static talvatra.CommitJobsTest.cancel;
import static talvatra.PreferencesJobsTest.find;
import static talvatra.PreferencesJobsTest.onEdt;

import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JDialog;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.Test;
import org.tmatesoft.svn.core.SVNPropertyValue;
import org.tmatesoft.svn.core.SVNRevisionProperty;
import org.tmatesoft.svn.core.io.SVNRepository;
import org.tmatesoft.svn.core.io.SVNRepositoryFactory;
import org.tmatesoft.svn.core.wc.SVNRevision;
import org.tmatesoft.svn.core.wc2.SvnCopy;
import org.tmatesoft.svn.core.wc2.SvnCopySource;
import org.tmatesoft.svn.core.wc2.SvnOperationFactory;
import org.tmatesoft.svn.core.wc2.SvnTarget;

/**
 * The log window (J38) as the shell's log command and the repository browser open it, changing a
 * commit message (J39) and the log caches (J40) that a log fills.
 */
class LogJobsTest {

    /**
     * The button with the label in a shown dialog (the log dialogs show their title in a header).
     */
    static AbstractButton awaitButton(String label) throws Exception {
        AbstractButton[] found = new AbstractButton[1];
        SvnFixture.await(() -> {
            for (Window window : Window.getWindows()) {
                if (window instanceof JDialog && window.isShowing()) {
                    found[0] = find(window, AbstractButton.class, b -> label.equals(b.getText()));
                    if (found[0] != null) {
                        return true;
                    }
                }
            }
            return false;
        });
        return found[0];
    }

    /**
     * Commits a.txt twice ("first", "second").
     */
    static File commitTwice(SvnFixture fx) throws Exception {
        File a = fx.write("a.txt", "a\n");
        fx.addAndCommit("first", a);
        fx.write("a.txt", "a2\n");
        fx.addAndCommit("second", a);
        return a;
    }

    /**
     * A repository with two revisions of a.txt and the shell's log of the working copy (all
     * revisions, or the newest lastRevisions ones when that is more than 0), as its dialog's Show
     * Log opens the log window.
     */
    static LogContentPanel showLog(SvnFixture fx, int lastRevisions) throws Exception {
        commitTwice(fx);
        return showLog(fx.workingCopy, lastRevisions, false);
    }

    /**
     * The shell's log of the file or directory with the log cache updated (the default); the
     * window is returned.
     */
    static LogContentPanel showLog(File target, int lastRevisions, boolean stopOnCopy) throws Exception {
        StatusCache cache = StatusCache.of(List.of(target));
        SvnEnvironment env = CommitJobsTest.shellEnvironment(cache);
        Constructor<LogCommandProvider> constructor = LogCommandProvider.class.getDeclaredConstructor();
        constructor.setAccessible(true);
        LogCommandProvider command = constructor.newInstance();
        Thread shell = new Thread(() -> command.execute(cache, env, null, null, null));
        shell.start();
        return acceptLogOptions(lastRevisions, stopOnCopy);
    }

    /**
     * In the shown log options dialog: all revisions, or the newest lastRevisions ones, and stop on
     * copy chosen, then Show Log; the log window it opens is returned.
     */
    static LogContentPanel acceptLogOptions(int lastRevisions, boolean stopOnCopy) throws Exception {
        List<LogContentPanel> before = logWindows();
        AbstractButton showLog = awaitButton(LogMessages.defaultMessage());
        assertTrue(onEdt(showLog::isEnabled), "Show Log is enabled with the stored range");
        Window dialog = SwingUtilities.getWindowAncestor(showLog);
        onEdt(() -> {
            // "All revisions", or the second "Last" option (the first is "Last n days").
            String option = lastRevisions > 0 ? RangeTexts.revisionCountOptionLabel() : RangeTexts.relativeDateOptionLabel();
            List<JRadioButton> options = PreferencesJobsTest.findAll(dialog, JRadioButton.class).stream()
                    .filter(b -> option.equals(b.getText())).toList();
            options.get(options.size() - 1).doClick();
            if (lastRevisions > 0) {
                find(dialog, JTextComponent.class, f -> f.isEnabled() && f.isEditable()).setText(String.valueOf(lastRevisions));
            }
            JCheckBox stop = find(dialog, JCheckBox.class, b -> LogMessages.stopOnCopyLabel().equals(b.getText()));
            if (stop.isSelected() != stopOnCopy) {
                stop.doClick();
            }
            return null;
        });
        assertTrue(onEdt(showLog::isEnabled), "Show Log is enabled for the chosen range");
        PreferencesJobsTest.click(showLog::doClick);
        LogContentPanel[] opened = new LogContentPanel[1];
        SvnFixture.await(() -> {
            for (LogContentPanel window : logWindows()) {
                if (!before.contains(window)) {
                    opened[0] = window;
                    return true;
                }
            }
            return false;
        });
        return opened[0];
    }

    /**
     * The views of the shown log windows (a closed one may be made displayable again as the
     * owner of a later dialog).
     */
    static List<LogContentPanel> logWindows() {
        List<LogContentPanel> found = new ArrayList<>();
        for (Window window : Window.getWindows()) {
            if (window.isShowing() && HistoryJobsTest.viewOf(window) instanceof LogContentPanel view) {
                found.add(view);
            }
        }
        return found;
    }

    /**
     * The window's revisions as "revision:message", newest first; revision 0 (the empty first
     * revision, which a log of the repository root reaches) left out.
     */
    static List<String> rows(LogContentPanel log) throws Exception {
        return onEdt(() -> {
            List<String> rows = new ArrayList<>();
            for (Object item : log.getCurrentItems()) {
                RawLogEntry entry = ((LogEntry2) item).getRevisionInfo();
                if (entry.getRevisionNumber() == 0) {
                    continue;
                }
                rows.add(entry.getRevisionNumber() + ":" + entry.getMessage());
            }
            return rows;
        });
    }

    /**
     * The texts the shown column of the log's revision table with that title shows, top to bottom
     * (the last column of that title: the loaded properties come after the log's own columns);
     * null while there is no such column.
     */
    static List<String> column(GridTable table, String title) throws Exception {
        return onEdt(() -> {
            int column = -1;
            for (int i = 0; i < table.getColumnCount(); i++) {
                if (title.equals(table.getColumnName(i))) {
                    column = i;
                }
            }
            if (column < 0) {
                return null;
            }
            BaseColumn shown = (BaseColumn) table.getListModel().getColumn(table.convertColumnIndexToModel(column));
            List<String> texts = new ArrayList<>();
            for (int row = 0; row < table.getRowCount(); row++) {
                texts.add(shown.getCellText(table.getListModel().getItem(table.convertRowIndexToModel(row))));
            }
            return texts;
        });
    }

    static LogViewPanel actions(LogContentPanel log) throws Exception {
        Field menus = LogContentPanel.class.getDeclaredField("menuPanel");
        menus.setAccessible(true);
        return (LogViewPanel) menus.get(log);
    }

    // J38: shell log -> options dialog -> log window: revisions with their numbers (sorted as numbers), changed paths, search; Pro actions held back
    @Test
    void logWindowShowsRevisionsWithTheirNumbers() throws Exception {
        SvnFixture fx = SvnFixture.create();
        File a = commitTwice(fx);
        for (int revision = 3; revision <= 10; revision++) {
            fx.write("a.txt", "a" + revision + "\n");
            fx.addAndCommit("edit " + revision, a);
        }
        LogContentPanel log = showLog(fx.workingCopy, 0, false);

        List<String> rows = rows(log);
        assertEquals(List.of("10:edit 10", "9:edit 9"), rows.subList(0, 2));
        assertEquals(List.of("2:second", "1:first"), rows.subList(8, 10));
        RawLogEntry second = ((LogEntry2) log.getCurrentItems().get(8)).getRevisionInfo();
        assertEquals(System.getProperty("user.name"), second.getAuthor());
        ChangedPath changed = (ChangedPath) second.getChangedPaths().get(0);
        assertEquals(ChangeKind.MODIFIED, changed.getKind());
        assertTrue(changed.getUrl().toString().endsWith("/a.txt"), changed.getUrl().toString());

        // The revision table's Revision column shows each revision's number; a click on its header
        // sorts by it, a second one the other way round, as numbers (10 after 9).
        GridTable table = log.panelController.table;
        List<Long> numbers = column(table, LogLabels.getRevisionLabel()).stream().map(Long::valueOf).toList();
        assertEquals(numbers.stream().sorted(Comparator.reverseOrder()).toList(), numbers);
        assertEquals(List.of(10L, 9L), numbers.subList(0, 2));
        int revisionColumn = onEdt(() -> table.getColumnModel().getColumnIndex(LogLabels.getRevisionLabel()));
        for (int click = 0; click < 2; click++) {
            onEdt(() -> { table.getRowSorter().toggleSortOrder(revisionColumn); return null; });
            assertEquals(click == 0 ? numbers.stream().sorted().toList() : numbers,
                    column(table, LogLabels.getRevisionLabel()).stream().map(Long::valueOf).toList());
        }

        // The revision table's search (author and commit message).
        List<String> found = onEdt(() -> {
            ((JTextComponent) log.panelController.toolbar.getTextField()).setText("FIRST");
            List<String> shown = new ArrayList<>();
            for (Object item : log.panelController.tableModel.snapshot()) {
                shown.add(((LogEntry2) item).getRevisionInfo().getMessage());
            }
            ((JTextComponent) log.panelController.toolbar.getTextField()).setText("");
            return shown;
        });
        assertEquals(List.of("first"), found);

        // Export and Change Commit Message are Pro: the Foundation edition's log window offers neither.
        LogViewPanel actions = actions(log);
        for (ActionModel pro : List.of(LogMenus.EXPORT_TO_FILE, LogActionSet.SET_COMMIT_MESSAGE)) {
            Task task = onEdt(() -> actions.taskFor(pro));
            assertTrue(task == null || !onEdt(task::isEnabled), String.valueOf(pro));
        }
        onEdt(() -> { log.getFrame().close(); return null; });
    }

    /**
     * Show More after a log of the newest revision only: the interval dialog's OK (its default,
     * the next 100 revisions) loads the older revision into the window.
     */
    @Test
    void showMoreLoadsOlderRevisions() throws Exception {
        SvnFixture fx = SvnFixture.create();
        LogContentPanel log = showLog(fx, 1);
        assertEquals(List.of("2:second"), rows(log));

        Task showMore = onEdt(() -> actions(log).taskFor(LogMenus.SHOW_MORE));
        PreferencesJobsTest.click(showMore::run);
        PreferencesJobsTest.click(awaitButton("OK")::doClick);
        SvnFixture.await(() -> {
            try {
                return rows(log).size() == 2;
            } catch (Exception e) {
                return false;
            }
        });
        assertEquals(List.of("2:second", "1:first"), rows(log));
        onEdt(() -> { log.getFrame().close(); return null; });
    }

    /**
     * Stop on copy: the log of a copied file ends at its copy.
     */
    @Test
    void stopOnCopyEndsTheLogAtTheCopy() throws Exception {
        SvnFixture fx = SvnFixture.create();
        commitTwice(fx);
        SvnOperationFactory factory = new SvnOperationFactory();
        try {
            SvnCopy copy = factory.createCopy();
            copy.addCopySource(SvnCopySource.create(SvnTarget.fromFile(new File(fx.workingCopy, "a.txt")), SVNRevision.WORKING));
            copy.setSingleTarget(SvnTarget.fromFile(new File(fx.workingCopy, "b.txt")));
            copy.run();
        } finally {
            factory.dispose();
        }
        fx.addAndCommit("copy", new File(fx.workingCopy, "b.txt"));

        LogContentPanel log = showLog(new File(fx.workingCopy, "b.txt"), 0, true);
        assertEquals(List.of("3:copy"), rows(log));
        onEdt(() -> { log.getFrame().close(); return null; });
    }

    /**
     * Load Properties in the repository browser's log of a file (the logs of files offer it): the
     * revision table gains columns with each revision's svn:log and svn:author and its own
     * revision properties.
     */
    @Test
    void loadPropertiesShowsTheRevisionProperties() throws Exception {
        SvnFixture fx = SvnFixture.create();
        allowRevisionPropertyChanges(fx);
        File a = fx.write("trunk/a.txt", "a\n");
        fx.addAndCommit("first", a);
        fx.write("trunk/a.txt", "a2\n");
        fx.addAndCommit("second", a);
        SVNRepository repository = SVNRepositoryFactory.create(fx.url);
        try {
            repository.setRevisionPropertyValue(2, "review:state", SVNPropertyValue.create("approved"));
        } finally {
            repository.closeSession();
        }
        RepositoryBrowser browser = BrowserJobsTest.openBrowser(fx);
        RepositoryBrowserPanel panel = browser.menus.getBrowserSelection().getBrowser();
        BrowserJobsTest.select(panel, "trunk");
        BrowserJobsTest.selectFile(panel, "a.txt");
        BrowserJobsTest.command(browser, ActionMenuBuilder.log);
        // The options dialog says it is a file's log.
        SvnFixture.awaitWindow("Show file log");
        LogContentPanel log = acceptLogOptions(0, false);

        Task load = onEdt(() -> actions(log).taskFor(LogMenus.LOAD_PROPERTIES));
        PreferencesJobsTest.click(load::run);
        GridTable table = log.panelController.table;
        SvnFixture.await(() -> {
            try {
                return column(table, "review:state") != null;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        assertEquals(List.of("second", "first"), column(table, "Message"));
        String author = System.getProperty("user.name");
        assertEquals(List.of(author, author), column(table, "Author"));
        assertEquals(Arrays.asList("approved", null), column(table, "review:state"));
        onEdt(() -> { log.getFrame().close(); return null; });
    }

    /**
     * Edit > Copy Name and Copy Path on a changed file picked in the files pane of the shell's log
     * copy its name and its URL.
     */
    @Test
    void copyNameAndPathOfAChangedFile() throws Exception {
        LogContentPanel log = showLog(SvnFixture.create(), 0);
        CompareJobsTest.focusAndSelect(log.panelController.table, 1);
        GridTable files = log.getSplitState().getTable();
        SvnFixture.await(() -> files.getRowCount() == 1);
        CompareJobsTest.focusAndSelect(files, 0);
        Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
        for (ActionModel copy : List.of(LogActionSet.COPY_NAME, LogActionSet.COPY_PATH)) {
            Task task = onEdt(() -> actions(log).taskFor(copy));
            SvnFixture.await(task::isEnabled);
            onEdt(() -> { task.run(); return null; });
            String copied = onEdt(() -> (String) clipboard.getData(DataFlavor.stringFlavor));
            assertTrue(copy == LogActionSet.COPY_NAME ? copied.equals("a.txt") : copied.endsWith("/a.txt") && copied.contains(":"), copied);
        }
        onEdt(() -> { log.getFrame().close(); return null; });
    }

    /**
     * The log window's check box menu item with the label.
     */
    static JCheckBoxMenuItem viewItem(LogContentPanel log, String label) throws Exception {
        return onEdt(() -> {
            for (Window window : Window.getWindows()) {
                if (window.isShowing() && HistoryJobsTest.viewOf(window) == log) {
                    return find(window, JCheckBoxMenuItem.class, b -> label.equals(b.getText()));
                }
            }
            return null;
        });
    }

    // J38: in the shell's log of a subfolder of a working copy, View > Show Only Entries Below Selected
    // Directory stays ticked and shows only the changed paths below the logged folder (unticked, those
    // below the working copy's root); View > Revision Files/Directories unticked hides the changed-path
    // panes, also in the next log window.
    @Test
    void viewMenuRestrictsAndHidesTheChangedPaths() throws Exception {
        SvnFixture fx = SvnFixture.create();
        fx.addAndCommit("both", fx.write("dir1/in.txt", "i\n"), fx.write("out.txt", "o\n"));
        File dir1 = new File(fx.workingCopy, "dir1");
        LogContentPanel log = showLog(dir1, 0, false);
        CompareJobsTest.focusAndSelect(log.panelController.table, 0);
        GridTable files = log.getSplitState().getTable();
        SvnFixture.await(() -> files.getRowCount() > 0);
        Callable<List<String>> shown = () -> onEdt(() -> ((List<Object>) TableUtils.getRows(files)).stream()
                .map(row -> ((ChangedPath) row).getUrl().toString().substring(fx.url.toString().length())).sorted().toList());
        List<String> all = shown.call();
        assertTrue(all.contains("/out.txt"), all.toString());
        JCheckBoxMenuItem restrict = viewItem(log, LogMessages.showOnlyBelowSelectedLabel());
        SwingUtilities.invokeAndWait(restrict::doClick);
        assertTrue(onEdt(restrict::isSelected));
        assertEquals(List.of("/dir1", "/dir1/in.txt"), shown.call());
        SwingUtilities.invokeAndWait(restrict::doClick);
        assertEquals(all, shown.call());

        int width = onEdt(log.panelController.table::getWidth);
        SwingUtilities.invokeAndWait(viewItem(log, LogMessages.revisionEntriesLabel())::doClick);
        assertFalse(onEdt(log::isDetailVisible));
        // The revision table takes the room of the hidden panes.
        SvnFixture.await(() -> StatusJobsTest.onEventThread(() -> log.panelController.table.getWidth() > width));
        onEdt(() -> { log.getFrame().close(); return null; });
        LogContentPanel next = showLog(dir1, 0, false);
        assertFalse(onEdt(next::isDetailVisible));
        SwingUtilities.invokeAndWait(viewItem(next, LogMessages.revisionEntriesLabel())::doClick);
        assertTrue(onEdt(next::isDetailVisible));
        onEdt(() -> { next.getFrame().close(); return null; });
    }

    static void allowRevisionPropertyChanges(SvnFixture fx) throws Exception {
        File hook = new File(fx.repositoryDir, "hooks/pre-revprop-change");
        Files.writeString(hook.toPath(), "#!/bin/sh\nexit 0\n");
        hook.setExecutable(true);
    }

    // J39: Change Commit Message is Pro (CommitMessageAction asks the edition check): in the Foundation
    // edition the log window's Modify > Change Commit Message, with one revision picked in its table,
    // stays "(Pro)" and disabled.
    @Test
    void changeCommitMessageStaysBehindTheEditionCheck() throws Exception {
        LogContentPanel log = showLog(SvnFixture.create(), 0);
        Field menus = LogContentPanel.class.getDeclaredField("menuPanel");
        menus.setAccessible(true);
        Task change = onEdt(() -> {
            for (Window window : Window.getWindows()) {
                if (window.isShowing() && HistoryJobsTest.viewOf(window) == log) {
                    find(window, JTable.class, t -> t.getRowCount() >= 2).setRowSelectionInterval(0, 0);
                }
            }
            return ((LogViewPanel) menus.get(log)).taskFor(LogActionSet.SET_COMMIT_MESSAGE);
        });
        SvnFixture.await(() -> log.getDetailPanel().getRevisions(true).size() == 1);
        assertEquals(EditionComponents.withProPrefix(LogMessages.changeCommitMessageLabel()), onEdt(change::getLabel));
        assertFalse(onEdt(change::isEnabled));
        onEdt(() -> { log.getFrame().close(); return null; });
    }

    static CachedView cached(LogCache2 cache, SvnFixture fx) {
        for (Object entry : cache.getAllEntries()) {
            RepositoryLogs.Cached cached = (RepositoryLogs.Cached) entry;
            if (cached.root.equals(fx.url)) {
                return new CachedView(cached);
            }
        }
        return null;
    }

    /**
     * What a cached repository holds.
     */
    record CachedView(RepositoryLogs.Cached cached) {
        String entryMessage(long revision) {
            synchronized (cached) {
                // A rebuild empties the cache before it fills it again.
                Object entry = cached.entries.get(revision);
                return entry != null ? ((org.tmatesoft.svn.core.SVNLogEntry) entry).getMessage() : null;
            }
        }
    }

    /**
     * The rows of the log cache dialog's table that hold the fixture's repository.
     */
    static List<Integer> cacheRows(GridTable table, SvnFixture fx) throws Exception {
        return onEdt(() -> {
            List<Integer> rows = new ArrayList<>();
            for (int row = 0; row < table.getRowCount(); row++) {
                if (((CacheEntry) table.getValueAt(row, 0)).getUrl().equals(RepositoryUrl.of(fx.url))) {
                    rows.add(row);
                }
            }
            return rows;
        });
    }

    // J40: a log fills the log cache; the browser's Log Caches lists it, its Rebuild reads it again, its Remove deletes it
    @Test
    void logCacheIsFilledRebuiltAndRemoved() throws Exception {
        SvnFixture fx = SvnFixture.create();
        commitTwice(fx);
        RepositoryBrowser browser = BrowserJobsTest.openBrowser(fx);
        RepositoryBrowserPanel panel = browser.menus.getBrowserSelection().getBrowser();
        onEdt(() -> { panel.getTreeTable().select(panel.getRoot(), true); return null; });
        BrowserJobsTest.command(browser, ActionMenuBuilder.log);
        LogContentPanel log = acceptLogOptions(0, false);
        onEdt(() -> { log.getFrame().close(); return null; });
        LogCache2 cache = SvnFixture.application().getLogCache();
        CachedView view = cached(cache, fx);
        assertNotNull(view, "the log cached its repository");
        assertEquals(2, view.cached().getLatestRevision());
        assertTrue(view.cached().isFullyCached());
        assertEquals("first", view.entryMessage(1));
        assertTrue(cache.containsUrl(fx.url.appendPath("a.txt", false)));

        // The cache is kept on disk: a new cache object (the next start) reads it.
        RepositoryLogs restarted = new RepositoryLogs();
        assertEquals("second", cached(restarted, fx).entryMessage(2));

        // Repository > Log Caches lists the repository; Rebuild (all revisions) reads it again,
        // after the message of r1 was changed behind the cache's back.
        allowRevisionPropertyChanges(fx);
        SVNRepository repository = SVNRepositoryFactory.create(fx.url);
        try {
            repository.setRevisionPropertyValue(1, SVNRevisionProperty.LOG, SVNPropertyValue.create("first, edited"));
        } finally {
            repository.closeSession();
        }
        BrowserJobsTest.command(browser, ActionMenuBuilder.manageLogCaches);
        JDialog caches = PreferencesJobsTest.awaitWindow(JDialog.class, LogCacheMessages.cacheDialogTitle());
        GridTable table = onEdt(() -> find(caches, GridTable.class, t -> true));
        int row = cacheRows(table, fx).get(0);
        onEdt(() -> { table.setRowSelectionInterval(row, row); return null; });
        PreferencesJobsTest.press(caches, LogCacheMessages.rebuildActionName());
        BrowserJobsTest.pressOk(PreferencesJobsTest.awaitWindow(JDialog.class, LogCacheMessages.rebuildDialogTitle()));
        SvnFixture.await(() -> cached(cache, fx) != null && "first, edited".equals(cached(cache, fx).entryMessage(1)));

        // Remove, confirmed: the cache and its file are gone, and so is its row.
        int cached = cacheRows(table, fx).get(0);
        onEdt(() -> { table.setRowSelectionInterval(cached, cached); return null; });
        PreferencesJobsTest.press(caches, LogCacheMessages.removeTitle());
        JDialog confirm = PreferencesJobsTest.awaitWindow(JDialog.class, LogCacheMessages.removeTitle());
        PreferencesJobsTest.press(confirm, LogCacheMessages.removeTitle());
        SvnFixture.await(() -> cached(cache, fx) == null);
        SvnFixture.await(() -> {
            try {
                return cacheRows(table, fx).isEmpty();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        assertEquals(table.getListModel().getItems().size(), (int) onEdt(table::getRowCount));
        Collection files = List.of(new File(SvnFixture.settingsBase(), "logcache").list());
        assertFalse(files.contains(view.cached().uuid + ".log"), files.toString());
        onEdt(() -> { caches.dispose(); return null; });
    }
}
