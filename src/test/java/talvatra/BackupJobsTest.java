package talvatra;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static talvatra.PreferencesJobsTest.awaitClosed;
import static talvatra.PreferencesJobsTest.awaitWindow;
import static talvatra.PreferencesJobsTest.click;
import static talvatra.PreferencesJobsTest.find;
import static talvatra.PreferencesJobsTest.onEdt;
import static talvatra.PreferencesJobsTest.press;
import static talvatra.PreferencesJobsTest.read;

import java.io.File;
import java.util.Set;
import java.util.TreeSet;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.Test;
import org.tmatesoft.svn.core.SVNPropertyValue;
import org.tmatesoft.svn.core.io.SVNRepository;
import org.tmatesoft.svn.core.io.SVNRepositoryFactory;
import org.tmatesoft.svn.core.wc2.SvnOperationFactory;
import org.tmatesoft.svn.core.wc2.SvnSetProperty;
import org.tmatesoft.svn.core.wc2.SvnTarget;

/**
 * Export Backup (J9: the project's files into a zip file or a directory) and the connection log
 * (J10), run from the main window's menus.
 */
class BackupJobsTest {

    /**
     * A project with a committed file and directory, an unversioned file and a file that
     * svn:ignore hides.
     */
    static MainFrame projectToExport(SvnFixture fx) throws Exception {
        fx.addAndCommit("files", fx.write("a.txt", "a\n"), fx.write("dir/b.txt", "b\n"));
        SvnOperationFactory factory = new SvnOperationFactory();
        try {
            SvnSetProperty ignore = factory.createSetProperty();
            ignore.setSingleTarget(SvnTarget.fromFile(fx.workingCopy));
            ignore.setPropertyName("svn:ignore");
            ignore.setPropertyValue(SVNPropertyValue.create("*.log\n"));
            ignore.run();
        } finally {
            factory.dispose();
        }
        fx.write("u.txt", "unversioned\n");
        fx.write("x.log", "ignored\n");
        return SvnFixture.openProject(fx.workingCopy);
    }

    /**
     * Runs the Export Backup command, chooses the target option and path, toggles the check
     * boxes (ignored files and directories are included by default), presses OK and waits until
     * the export has run.
     */
    static void export(MainFrame frame, String option, File target, String... checked) throws Exception {
        Task task = frame.getCommandMenu().find(CommandMenu.EXPORT_BACKUP);
        click(task::run);
        JDialog dialog = awaitWindow(JDialog.class, ExportBackupTexts.getExportTitle());
        onEdt(() -> {
            find(dialog, AbstractButton.class, b -> option.equals(b.getText())).doClick();
            for (String box : checked) {
                find(dialog, AbstractButton.class, b -> box.equals(b.getText())).doClick();
            }
            find(dialog, JTextComponent.class, f -> f.isEditable() && f.isEnabled()).setText(target.getAbsolutePath());
            return null;
        });
        press(dialog, "OK");
        awaitClosed(dialog);
        SvnFixture.await(() -> {
            for (java.awt.Window window : java.awt.Window.getWindows()) {
                if (window instanceof JDialog && window.isShowing()
                        && ExportBackupTexts.getExportBackupTitle().equals(((JDialog) window).getTitle())) {
                    return false;
                }
            }
            return true;
        });
    }

    /**
     * Into a zip file, without ignored files: the versioned and unversioned files, never the
     * admin directory; the choice is kept in the project's settings.
     */
    // J9: settings backup export into a zip file
    @Test
    void exportIntoZipFileLeavesOutIgnoredAndAdminFiles() throws Exception {
        SvnFixture fx = SvnFixture.create();
        MainFrame frame = projectToExport(fx);
        File zip = new File(fx.root, "backup.zip");

        export(frame, ExportBackupTexts.getIntoZipLabel(), zip, ExportBackupTexts.getIncludeIgnoredFilesLabel());

        Set<String> names = new TreeSet<>();
        try (ZipFile file = new ZipFile(zip)) {
            for (ZipEntry entry : java.util.Collections.list(file.entries())) {
                names.add(entry.getName());
            }
        }
        assertEquals(Set.of("a.txt", "dir/", "dir/b.txt", "u.txt"), names);
        ExportBackupSettings stored = frame.getProject().getSettings().getActionSettings().getExportBackupSettings();
        assertTrue(stored.getToZipFile());
        assertEquals(zip, stored.getZipFileName());
    }

    /**
     * Into a directory, with the ignored files (the default).
     */
    // J9: settings backup export into a folder
    @Test
    void exportIntoDirectoryWithIgnoredFiles() throws Exception {
        SvnFixture fx = SvnFixture.create();
        MainFrame frame = projectToExport(fx);
        File directory = new File(fx.root, "backup");

        export(frame, ExportBackupTexts.getIntoDirectoryLabel(), directory);

        assertEquals("b\n", read(new File(directory, "dir/b.txt")));
        assertTrue(new File(directory, "u.txt").isFile());
        assertTrue(new File(directory, "x.log").isFile());
        assertFalse(new File(directory, ".svn").exists());
    }

    /**
     * The Enable Connection Logging command: after confirming, connection.log starts with the
     * program's header and receives SVNKit's svn:// traffic; asked again, the program only says
     * that logging is on.
     */
    // J10: connection log on and off
    @Test
    void connectionLogRecordsSvnTraffic() throws Exception {
        SvnFixture fx = SvnFixture.create();
        Application app = SvnFixture.application();
        Task enable = app.getMainFrame().getCommandMenu().find(CommandMenu.CONNECTION_LOG);
        File log = new File(SvnFixture.settingsBase(), "connection.log");
        assertFalse(ConnectionLogs.instance().isLogging());

        click(enable::run);
        JDialog confirm = awaitWindow(JDialog.class, ConnectionLogTexts.getLoggingTitle());
        press(confirm, ConnectionLogTexts.getEnableButtonText());
        awaitClosed(confirm);
        SwingUtilities.invokeAndWait(() -> { });
        assertTrue(ConnectionLogs.instance().isLogging());
        assertTrue(read(log).startsWith("TalvaTra version "));
        assertTrue(read(log).contains("License type is 'Foundation(0)'."));

        SVNRepository repository = SVNRepositoryFactory.create(fx.serve());
        try {
            repository.getLatestRevision();
        } finally {
            repository.closeSession();
        }
        assertTrue(read(log).contains("[svnkit-network] SENT"), read(log));

        click(enable::run);
        JDialog already = awaitWindow(JDialog.class, ConnectionLogTexts.getLoggingTitle());
        assertTrue(onEdt(() -> find(already, JTextComponent.class, t -> t.getText().contains("already enabled")) != null
                || find(already, JLabel.class, l -> l.getText() != null && l.getText().contains("already enabled")) != null));
        onEdt(() -> { already.dispose(); return null; });
    }
}
