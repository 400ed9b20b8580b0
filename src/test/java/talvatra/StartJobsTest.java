package talvatra;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Frame;
import java.awt.Window;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;

import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.tmatesoft.svn.core.wc.SVNStatusType;

/**
 * The start (J1) and the command server (J2): the program is started the way Application.main
 * starts it, against a temporary settings directory, and driven through its command server on
 * 127.0.0.1 as the shell extension drives it.
 */
class StartJobsTest {

    static int port() throws Exception {
        return Integer.parseInt(Files.readAllLines(new File(SvnFixture.settingsBase(), "port").toPath()).get(0).trim());
    }

    /**
     * The reply lines of one request, as SocketCommandHandler writes them.
     */
    static List<String> request(String action, String... args) throws Exception {
        try (Socket socket = new Socket("127.0.0.1", port())) {
            PrintWriter writer = new PrintWriter(new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8));
            BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
            writer.println(action);
            for (String arg : args) {
                writer.println(LineEscaper.escape(arg, true));
            }
            writer.println();
            writer.flush();
            List<String> lines = new ArrayList<>();
            for (String line = reader.readLine(); line != null && !line.isEmpty(); line = reader.readLine()) {
                lines.add(line);
            }
            return lines;
        }
    }

    // J1: a start with a new settings directory (its first-start wizard already run, J8) writes the
    // settings files, opens the main window and serves requests; the exit request (J2) ends it
    @Test
    void startWritesSettingsServesAndExits() throws Exception {
        File settings = Files.createTempDirectory("talvatra-start").toFile();
        new File(settings, LicenseStrings.getLicenseFileName()).createNewFile();
        // An empty port file, as a run that ended while writing it leaves: the start's ping finds
        // no server and the program starts.
        new File(settings, "port").createNewFile();
        SvnFixture.runOwnStart(OwnStart.class, settings, settings, 0);
        for (String name : new String[] {"settings.xml", "projects.xml", "project-defaults.xml", "uiSettings.xml", "accelerators.xml", "port"}) {
            assertTrue(new File(settings, name).isFile(), name);
        }
    }

    /**
     * Plays the user of a start (SvnFixture.runOwnStart): the main window, a ping, an unknown
     * command refused, then the exit request, after which the program ends by itself.
     */
    static final class OwnStart {
        public static void main(String[] args) {
            try {
                new Thread(() -> Application.main(new String[0])).start();
                PreferencesJobsTest.awaitWindow(JFrame.class, "TalvaTra");
                File portFile = new File(System.getProperty("talvatra.settings-dir"), "port");
                int port = Integer.parseInt(Files.readAllLines(portFile.toPath()).get(0).trim());
                if (CommandServer.ping() && !CommandServer.sendCommand(port, "no-such-command", "")) {
                    CommandServer.shutdown();
                    Thread.sleep(30000);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
            System.exit(1);
        }
    }

    /**
     * A settings file that cannot be read is moved aside and reported, and its settings start
     * from the defaults; the next save writes a good file again.
     */
    @Test
    void corruptSettingsFileIsMovedAsideAndReported() throws Exception {
        Application app = SvnFixture.application();
        File file = new File(SvnFixture.settingsBase(), "accelerators.xml");
        try {
            Files.writeString(file.toPath(), "<AllAccelerators", StandardCharsets.UTF_8);
            Set<File> corrupt = new HashSet<>();
            Accelerators loaded = Accelerators.load(corrupt, app.getSettingsSource());
            assertEquals(Set.of(file), corrupt);
            assertFalse(file.exists());
            assertEquals("<AllAccelerators", Files.readString(new File(file.getPath() + ".corrupt").toPath()));
            assertEquals(app.getSettingsSource().mainFrame().key().getDefaultKey(CommandMenu.REFRESH),
                    loaded.mainFrame().get(CommandMenu.REFRESH));
        } finally {
            app.getAccelerators().saveToFile();
        }
    }

    // J2: the shell menu lines for a selection, then a command without paths acts on that selection;
    // the output windows of that add and of an update
    @Test
    void shellMenuThenAddOnTheRememberedSelection() throws Exception {
        SvnFixture.application();
        SvnFixture fx = SvnFixture.create();
        File file = fx.write("new.txt", "new\n");
        List<String> lines = request("menu", file.getAbsolutePath());
        assertTrue(lines.get(lines.size() - 1).startsWith("open-frame\t"), lines.toString());
        assertTrue(lines.stream().anyMatch(l -> l.startsWith("add\t") && l.endsWith("\ttrue")), lines.toString());

        Window[] before = Window.getWindows();
        assertEquals(List.of("ok"), request("add"));
        SvnFixture.await(() -> status(fx, file) == SVNStatusType.STATUS_ADDED);
        assertEquals(List.of("Added " + file.getPath()), outputLines("Add", before));

        long first = fx.addAndCommit("new", file);
        fx.write("new.txt", "changed\n");
        fx.addAndCommit("changed", file);
        before = Window.getWindows();
        UpdateSwitchJobsTest.shellUpdate(file, first);
        List<String> updated = outputLines("Update to revision " + first, before);
        assertTrue(updated.contains("Modified " + file.getPath()) && updated.stream().allMatch(l -> l.startsWith("Modified ")), updated.toString());

        // Ticked during the countdown that follows success, the close box closes the window and is kept.
        Window output = PreferencesJobsTest.awaitWindow(ScreenSizedDialog.class, "Update to revision " + first, before);
        SwingUtilities.invokeAndWait(() -> PreferencesJobsTest.find(output, JCheckBox.class, b -> true).setSelected(true));
        StatusCacheService cache = SvnFixture.application().getStatusCacheService();
        try {
            // The choice is stored when the window reports itself closed, after it is hidden.
            SvnFixture.await(() -> !output.isShowing() && cache.isCloseOnSuccess());
        } finally {
            cache.setCloseOnSuccess(false);
        }
    }

    /**
     * The lines below the finished operation of a command's output window, the new window with the
     * command's title; they tell in words what it did to each file.
     */
    static List<String> outputLines(String title, Window... before) throws Exception {
        JTree tree = PreferencesJobsTest.find(PreferencesJobsTest.awaitWindow(ScreenSizedDialog.class, title, before), JTree.class, t -> true);
        OutputNode root = (OutputNode) tree.getModel().getRoot();
        SvnFixture.await(() -> root.getChildCount() > 0 && ((OutputNode) root.getChildAt(0)).getState() != OutputNode.RUNNING);
        List<String> lines = new ArrayList<>();
        for (int i = 0; i < root.getChildAt(0).getChildCount(); i++) {
            lines.add(((OutputNode) root.getChildAt(0).getChildAt(i)).getText());
        }
        return lines;
    }

    /**
     * Add is a quick command for two unversioned files and for an unversioned directory on its
     * own, whose state is read without an error; Lock is offered for two versioned files, Resolve
     * only for a conflicted one, as a quick command.
     */
    // J2: the shell menu's Add, Lock and Resolve lines
    @Test
    void shellMenuOffersAddForUnversionedLockForVersionedAndResolveForConflicted() throws Exception {
        SvnFixture.application();
        SvnFixture fx = SvnFixture.create();
        File a = fx.write("a.txt", "a\n");
        File b = fx.write("b.txt", "b\n");
        fx.addAndCommit("base", a, b);
        File n1 = fx.write("n1.txt", "n\n");
        File n2 = fx.write("n2.txt", "n\n");
        File d1 = fx.write("d1/z.txt", "z\n").getParentFile();
        java.util.logging.Logger log = java.util.logging.Logger.getLogger("talvatra.server.files");
        List<String> severe = new ArrayList<>();
        Handler handler = new Handler() {
            public void publish(LogRecord record) {
                if (record.getLevel().intValue() >= Level.SEVERE.intValue()) {
                    severe.add(record.getMessage());
                }
            }

            public void flush() {
            }

            public void close() {
            }
        };
        log.addHandler(handler);
        try {
            assertTrue(quickCommands(request("menu", n1.getPath(), n2.getPath())).contains("add\tAdd\ttrue"));
            assertTrue(quickCommands(request("menu", d1.getPath())).contains("add\tAdd\ttrue"));
        } finally {
            log.removeHandler(handler);
        }
        assertEquals(List.of(), severe);
        List<String> lines = request("menu", a.getPath(), b.getPath());
        assertTrue(lines.contains("lock\tLock\ttrue") && lines.contains("resolve\tResolve\tfalse"), lines.toString());
        File c = ConflictJobsTest.conflict(fx, "c.txt");
        assertTrue(quickCommands(request("menu", c.getPath())).contains("resolve\tResolve\ttrue"));
    }

    /**
     * The lines of the reply's quick-commands section ("quick-commands\tN", then N lines).
     */
    static List<String> quickCommands(List<String> lines) {
        if (lines.isEmpty() || !lines.get(0).startsWith("quick-commands\t")) {
            return List.of();
        }
        return lines.subList(1, 1 + Integer.parseInt(lines.get(0).split("\t")[1]));
    }

    // J2: each shell command opens its dialog, whose Cancel leaves the working copy as it was; the
    // Professional revision-graph is no command of the Foundation edition
    @Test
    void shellCommandsOpenTheirDialogs() throws Exception {
        SvnFixture.application();
        SvnFixture fx = SvnFixture.create();
        File a = fx.write("a.txt", "a\n");
        fx.addAndCommit("base", a);
        fx.write("a.txt", "changed\n");
        String u = fx.write("u.txt", "u\n").getPath();
        String d = fx.write("d/f.txt", "f\n").getParent();
        String[][] commands = {{"add", d, "Add"}, {"checkout", new File(fx.root, "co").getPath(), "Check Out Project"},
            {"commit", a.getPath(), "Commit"}, {"ignore", u, "Ignore"}, {"lock", a.getPath(), "Lock Files"},
            {"log", a.getPath(), "Show file log"}, {"remove", a.getPath(), "Remove File"}, {"rename", a.getPath(), "Rename File"},
            {"resolve", a.getPath(), "Mark Resolved"}, {"revert", a.getPath(), "Revert"}, {"update", a.getPath(), "Update"}};
        for (String[] command : commands) {
            List<Window> before = List.of(Window.getWindows());
            assertEquals(List.of("ok"), request(command[0], command[1]), command[0]);
            JDialog[] dialog = new JDialog[1];
            SvnFixture.await(() -> {
                for (Window window : Window.getWindows()) {
                    if (window instanceof JDialog && window.isShowing() && !before.contains(window)
                            && (command[2].equals(((JDialog) window).getTitle())
                            || PreferencesJobsTest.find((JDialog) window, JLabel.class, l -> command[2].equals(l.getText())) != null)) {
                        dialog[0] = (JDialog) window;
                    }
                }
                return dialog[0] != null;
            });
            PreferencesJobsTest.press(dialog[0], "Cancel");
            PreferencesJobsTest.awaitClosed(dialog[0]);
        }
        assertEquals(SVNStatusType.STATUS_MODIFIED, status(fx, a));
        assertEquals(List.of("unknown command revision-graph"), request("revision-graph", a.getPath()));
    }

    // J2: open-frame with a working copy opens its project in the main window, brought up when minimized
    @Test
    void openFrameOpensTheWorkingCopyProject() throws Exception {
        Application app = SvnFixture.application();
        SvnFixture fx = SvnFixture.create();
        fx.addAndCommit("first", fx.write("a.txt", "a\n"));
        Frame frame = app.getMainFrame().getFrame();
        SwingUtilities.invokeAndWait(() -> frame.setExtendedState(Frame.ICONIFIED));
        assertTrue(CommandServer.openFrame(fx.workingCopy.getPath()));
        SvnFixture.await(() -> {
            Project2 project = app.getMainFrame().getProject();
            return project != null && project.getRoots().getFiles().contains(fx.workingCopy.getAbsoluteFile());
        });
        assertTrue(app.getProjectRegistry().containsProject(app.getMainFrame().getProject()));
        assertEquals(0, frame.getExtendedState() & Frame.ICONIFIED);
    }

    static SVNStatusType status(SvnFixture fx, File file) {
        try {
            return fx.status(file).getNodeStatus();
        } catch (Exception e) {
            return null;
        }
    }
}
