package talvatra;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

import org.tmatesoft.svn.core.SVNDepth;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNURL;
import org.tmatesoft.svn.core.io.SVNRepositoryFactory;
import org.tmatesoft.svn.core.wc2.SvnCheckout;
import org.tmatesoft.svn.core.wc2.SvnCommit;
import org.tmatesoft.svn.core.wc2.SvnGetStatus;
import org.tmatesoft.svn.core.wc2.SvnOperationFactory;
import org.tmatesoft.svn.core.wc2.SvnScheduleForAddition;
import org.tmatesoft.svn.core.wc2.SvnStatus;
import org.tmatesoft.svn.core.wc2.SvnTarget;

/**
 * A real Subversion repository in a temporary folder, with a checked-out working copy, for the
 * tests. The settings and temp-file base of the program point into the same temporary folder.
 */
final class SvnFixture {
    private static File base;
    private static Application application;

    final File root;
    final File repositoryDir;
    final SVNURL url;
    final File workingCopy;

    private SvnFixture(File root) throws SVNException {
        this.root = root;
        this.repositoryDir = new File(root, "repo");
        this.url = SVNRepositoryFactory.createLocalRepository(repositoryDir, true, false);
        this.workingCopy = new File(root, "wc");
        SvnOperationFactory factory = new SvnOperationFactory();
        try {
            SvnCheckout checkout = factory.createCheckout();
            checkout.setSource(SvnTarget.fromURL(url));
            checkout.setSingleTarget(SvnTarget.fromFile(workingCopy));
            checkout.run();
        } finally {
            factory.dispose();
        }
    }

    /**
     * A new repository and working copy under a fresh temporary folder.
     */
    static SvnFixture create() throws IOException, SVNException {
        settingsBase();
        return new SvnFixture(Files.createTempDirectory("talvatra-test").toFile());
    }

    /**
     * The settings directory the program uses in this test run; TempFiles can be pointed at it
     * only once per process.
     */
    static synchronized File settingsBase() throws IOException {
        if (base == null) {
            base = Files.createTempDirectory("talvatra-settings").toFile();
            System.setProperty("talvatra.settings-dir", base.getAbsolutePath());
            TempFiles.setBaseDirectory(base);
            // An empty licence file: a first start has run its wizard and chosen the Foundation
            // edition (LicenseJobsTest drives that wizard itself).
            new File(base, LicenseStrings.getLicenseFileName()).createNewFile();
        }
        return base;
    }

    /**
     * The program, started once per test run the way Application.main starts it (settings,
     * licence, command server, main window), with no project open at first.
     */
    static synchronized Application application() throws Exception {
        if (application == null) {
            settingsBase();
            Constructor<Application> constructor = Application.class.getDeclaredConstructor(Installation.class);
            constructor.setAccessible(true);
            Application started = constructor.newInstance(new Installation());
            Method start = Application.class.getDeclaredMethod("start", File.class);
            start.setAccessible(true);
            start.invoke(started, (Object) null);
            SwingUtilities.invokeAndWait(() -> { });
            application = started;
        }
        return application;
    }

    /**
     * Opens the working copy as a new project in the main window, as the start does for a
     * directory, and waits until its first scan has read the working copy.
     */
    static MainFrame openProject(File workingCopy) throws Exception {
        MainFrame frame = application().getMainFrame();
        Project2 project = Project2.createProject(workingCopy, application().getRepositoryAccess());
        SwingUtilities.invokeAndWait(() -> frame.setProject(project, null));
        await(() -> frame.changeSetHolder != null && !frame.changeSetHolder.getLocalModels().isEmpty()
                && ((LocalTreeModel) frame.changeSetHolder.getLocalModels().get(0)).isRefreshed());
        // The tree shows this project's root, not the one before, when the test selects in it.
        await(() -> StatusJobsTest.onEventThread(() -> {
            List roots = frame.getTreeTable().getRootNode().getChildren();
            return !roots.isEmpty() && workingCopy.equals(((FileNode) ((TreePathNode) roots.get(0)).getValue()).getEntry().getFile());
        }));
        return frame;
    }

    /**
     * The environment a shell command gets for the given files, as CommandListener builds it.
     */
    static SvnEnvironment shellEnvironment(StatusCache cache) throws Exception {
        ServerContext server = application().getServerContext();
        Project2 project = SocketCommandHandler.resolveWorkingCopy(server, cache);
        return (SvnEnvironment) Initializer.invokeAndWait(
                () -> new SvnEnvironment(new LocalPathResolver(), project.getRoots(), project.getSettings(), () -> { }, server));
    }

    /**
     * Waits up to 30 seconds for the condition (the program works in the background and on the
     * event thread), then for the event thread to be idle; fails when it does not come true.
     */
    static void await(BooleanSupplier condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in 30 s");
            }
            Thread.sleep(50);
        }
        SwingUtilities.invokeAndWait(() -> { });
    }

    /**
     * Serves the directory with Debian's svnserve on 127.0.0.1 at a free port until the test run
     * ends; the repository's own conf/svnserve.conf applies unless a config file is given.
     * Returns the port.
     */
    static int serve(File repository, File configFile) throws Exception {
        int port;
        try (ServerSocket probe = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            port = probe.getLocalPort();
        }
        ProcessBuilder builder = new ProcessBuilder("svnserve", "-d", "--foreground", "--listen-host", "127.0.0.1",
                "--listen-port", String.valueOf(port), "-r", repository.getAbsolutePath());
        if (configFile != null) {
            builder.command().add("--config-file");
            builder.command().add(configFile.getAbsolutePath());
        }
        Process server = builder.redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
        await(() -> {
            try (Socket socket = new Socket()) {
                socket.connect(new InetSocketAddress("127.0.0.1", port), 200);
                return true;
            } catch (IOException e) {
                return false;
            }
        });
        return port;
    }

    /**
     * This fixture's repository over svn://, served with anonymous write access; its root URL.
     */
    SVNURL serve() throws Exception {
        File config = new File(root, "svnserve.conf");
        Files.writeString(config.toPath(), "[general]\nanon-access = write\n", StandardCharsets.UTF_8);
        return SVNURL.parseURIEncoded("svn://127.0.0.1:" + serve(repositoryDir, config));
    }

    File write(String path, String text) throws IOException {
        File file = new File(workingCopy, path);
        file.getParentFile().mkdirs();
        Files.writeString(file.toPath(), text, StandardCharsets.UTF_8);
        return file;
    }

    /**
     * Adds and commits the given working-copy files with plain SVNKit, to prepare a state.
     */
    long addAndCommit(String message, File... files) throws SVNException {
        SvnOperationFactory factory = new SvnOperationFactory();
        try {
            SvnScheduleForAddition add = factory.createScheduleForAddition();
            for (File file : files) {
                add.addTarget(SvnTarget.fromFile(file));
            }
            add.setAddParents(true);
            add.setForce(true);
            add.run();
            SvnCommit commit = factory.createCommit();
            commit.setSingleTarget(SvnTarget.fromFile(workingCopy));
            commit.setDepth(SVNDepth.INFINITY);
            commit.setCommitMessage(message);
            return commit.run().getNewRevision();
        } finally {
            factory.dispose();
        }
    }

    /**
     * The working-copy status of one file, read with plain SVNKit.
     */
    SvnStatus status(File file) throws SVNException {
        SvnOperationFactory factory = new SvnOperationFactory();
        try {
            SvnGetStatus status = factory.createGetStatus();
            status.setSingleTarget(SvnTarget.fromFile(file));
            return status.run();
        } finally {
            factory.dispose();
        }
    }

    /**
     * The showing window of that title, once it is there; commands' output windows aside.
     */
    static Window awaitWindow(String title) throws Exception {
        AtomicReference<Window> found = new AtomicReference<>();
        SvnFixture.await(() -> {
            for (Window window : Window.getWindows()) {
                String shown = window instanceof Dialog ? ((Dialog) window).getTitle()
                        : window instanceof Frame ? ((Frame) window).getTitle() : null;
                if (window.isShowing() && title.equals(shown) && !isOutput(window)) {
                    found.set(window);
                    return true;
                }
            }
            return false;
        });
        return found.get();
    }

    /**
     * The first button in the container with that text.
     */
    static AbstractButton button(Container container, String text) {
        for (Component child : container.getComponents()) {
            if (child instanceof AbstractButton && text.equals(((AbstractButton) child).getText())) {
                return (AbstractButton) child;
            }
            if (child instanceof Container) {
                AbstractButton button = button((Container) child, text);
                if (button != null) {
                    return button;
                }
            }
        }
        return null;
    }

    /** The exit code of a driver run by runOwnStart that got through its steps. */
    static final int DONE = 10;

    /**
     * Runs the driver's main with the arguments in a JVM of its own, with the settings directory
     * and home given, so that the program's start it drives is a start of its own; fails unless it
     * ends with the exit code within two minutes (its output is in the failure).
     */
    static void runOwnStart(Class<?> driver, File settings, File home, int exitCode, String... args) throws Exception {
        File output = File.createTempFile("talvatra-start", ".log");
        java.util.List<String> command = new java.util.ArrayList<>(java.util.List.of(
                new File(System.getProperty("java.home"), "bin/java").getPath(),
                "-Dtalvatra.settings-dir=" + settings, "-Duser.home=" + home,
                "-Dtalvatra.license.server=" + System.getProperty("talvatra.license.server", "127.0.0.1:1"),
                "-cp", System.getProperty("java.class.path"), driver.getName()));
        command.addAll(java.util.List.of(args));
        Process process = new ProcessBuilder(command).redirectErrorStream(true).redirectOutput(output).start();
        boolean ended = process.waitFor(120, java.util.concurrent.TimeUnit.SECONDS);
        if (!ended) {
            process.destroyForcibly();
        }
        if (!ended || process.exitValue() != exitCode) {
            throw new AssertionError("expected exit " + exitCode + ":\n" + Files.readString(output.toPath()));
        }
    }

    /**
     * Selects the project directory of that name in the tree (the working copy's root for null),
     * with the tree focused, as a user clicking it does.
     */
    static void selectDirectory(MainFrame frame, String name) throws Exception {
        JTree tree = frame.getTreeTable().getTree();
        focused(tree, () -> {
            List roots = frame.getTreeTable().getRootNode().getChildren();
            TreePathNode node = roots.isEmpty() ? null : (TreePathNode) roots.get(0);
            for (Object child : node != null && name != null ? node.getChildren() : List.of()) {
                node = name.equals(String.valueOf(child)) ? (TreePathNode) child : node;
            }
            if (node == null || name != null && !name.equals(String.valueOf(node))) {
                return false;
            }
            frame.getTreeTable().select(node.getValue(), false);
            return tree.getSelectionPath() != null && tree.getSelectionPath().getLastPathComponent() == node;
        });
    }

    /**
     * Shows the files of the project directory of that name (the root's for null) and selects
     * those of the given names in the file table, with the table focused, as a user clicking them
     * does.
     */
    static void selectFiles(MainFrame frame, String directory, String... names) throws Exception {
        selectDirectory(frame, directory);
        JTable table = frame.tableModel.getView();
        focused(table, () -> {
            table.clearSelection();
            List rows = TableUtils.getRows(table);
            for (int row = 0; row < rows.size(); row++) {
                if (List.of(names).contains(((ModelNode) rows.get(row)).getName())) {
                    table.addRowSelectionInterval(row, row);
                }
            }
            return table.getSelectedRowCount() == names.length;
        });
    }

    /**
     * Waits until the component has the focus and the step, run on the event thread, succeeds.
     */
    private static void focused(JComponent component, BooleanSupplier step) throws Exception {
        boolean[] done = new boolean[1];
        await(() -> {
            onEventThread(() -> {
                if (!component.isFocusOwner()) {
                    SwingUtilities.getWindowAncestor(component).toFront();
                    component.requestFocus();
                }
                done[0] = component.isFocusOwner() && step.getAsBoolean();
            });
            return done[0];
        });
    }

    /**
     * The state the file table shows for the file of that name; null while it shows none.
     */
    static ConflictState shownState(MainFrame frame, String name) {
        ConflictState[] state = new ConflictState[1];
        onEventThread(() -> {
            for (Object row : TableUtils.getRows(frame.tableModel.getView())) {
                state[0] = name.equals(((ModelNode) row).getName()) ? ((ModelNode) row).getState() : state[0];
            }
        });
        return state[0];
    }

    /**
     * Whether the project window's command is enabled for the current selection.
     */
    static boolean enabled(MainFrame frame, ActionModel command) {
        boolean[] enabled = new boolean[1];
        onEventThread(() -> enabled[0] = frame.getCommandMenu().find(command).isEnabled());
        return enabled[0];
    }

    private static void onEventThread(Runnable step) {
        try {
            SwingUtilities.invokeAndWait(step);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Starts the project window's command, as its menu item does, once the selection enables it;
     * a dialog it opens stays open for the test.
     */
    static void runCommand(MainFrame frame, ActionModel command) throws Exception {
        await(() -> enabled(frame, command));
        SwingUtilities.invokeLater(() -> frame.getCommandMenu().find(command).actionPerformed(null));
    }

    /**
     * Sends a command to the running program's command server as the shell extension does.
     */
    static void shell(String action, File... files) throws Exception {
        application();
        int port = Integer.parseInt(Files.readAllLines(new File(settingsBase(), "port").toPath()).get(0).trim());
        String[] args = new String[files.length];
        for (int i = 0; i < files.length; i++) {
            args[i] = files[i].getAbsolutePath();
        }
        if (!CommandServer.sendCommand(port, action, args)) {
            throw new AssertionError("command server did not take " + action);
        }
    }

    /**
     * The text field in the container that shows that text.
     */
    static JTextField field(Container container, String text) {
        for (Component child : container.getComponents()) {
            JTextField field = child instanceof JTextField && text.equals(((JTextField) child).getText()) ? (JTextField) child
                    : child instanceof Container ? field((Container) child, text) : null;
            if (field != null) {
                return field;
            }
        }
        return null;
    }

    /**
     * The path of this fixture's repository checked out over svn:// (served as by serve()) into
     * the folder "served", with a repository profile for the server; the working copy.
     */
    File checkOutServed(String path) throws Exception {
        SVNURL served = serve();
        ConnectionStore store = application().getConnectionSettings();
        store.getConfiguration().getProfiles().add(ConnectionProfileFactory.create(store, RepositoryUrl.of(served)));
        File checkedOut = new File(root, "served");
        SvnOperationFactory factory = new SvnOperationFactory();
        try {
            SvnCheckout checkout = factory.createCheckout();
            checkout.setSource(SvnTarget.fromURL(served.appendPath(path, false)));
            checkout.setSingleTarget(SvnTarget.fromFile(checkedOut));
            checkout.run();
        } finally {
            factory.dispose();
        }
        return checkedOut;
    }

    /**
     * Presses the index-th Browse button beside a repository path of the dialog, picks the
     * directory of that name in the repository browser it opens and presses Select.
     */
    static void browse(Container dialog, int index, String directory) throws Exception {
        java.util.List<AbstractButton> buttons = new java.util.ArrayList<>();
        SwingUtilities.invokeAndWait(() -> collectBrowseButtons(dialog, buttons));
        SwingUtilities.invokeLater(buttons.get(index)::doClick);
        // The browser windows of the program have the same title, but no Select button.
        AtomicReference<Window> found = new AtomicReference<>();
        await(() -> {
            for (Window window : Window.getWindows()) {
                if (window.isShowing() && window instanceof Dialog && RepositoryBrowserStrings.getBrowserTitle().equals(((Dialog) window).getTitle())
                        && button(window, RepositoryBrowserStrings.getSelectText()) != null) {
                    found.set(window);
                }
            }
            return found.get() != null;
        });
        Window browser = found.get();
        AbstractButton select = button(browser, RepositoryBrowserStrings.getSelectText());
        javax.swing.JTree tree = (javax.swing.JTree) findTree((Container) browser);
        // The browser selects the field's path once it has loaded it, so the choice is made again
        // until it has held for half a second.
        int[] held = new int[1];
        await(() -> {
            try {
                SwingUtilities.invokeAndWait(() -> {
                    for (int row = 0; row < tree.getRowCount(); row++) {
                        if (!directory.equals(String.valueOf(tree.getPathForRow(row).getLastPathComponent()))) {
                            continue;
                        }
                        if (tree.getSelectionCount() != 1 || !tree.isRowSelected(row)) {
                            tree.setSelectionRow(row);
                            held[0] = 0;
                        } else if (select.isEnabled()) {
                            held[0]++;
                        }
                    }
                });
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            return held[0] >= 10;
        });
        SwingUtilities.invokeLater(select::doClick);
        await(() -> !browser.isShowing());
    }

    private static void collectBrowseButtons(Container container, java.util.List<AbstractButton> found) {
        for (Component child : container.getComponents()) {
            if (child instanceof AbstractButton && child.isShowing() && "Browse".equals(((AbstractButton) child).getToolTipText())) {
                found.add((AbstractButton) child);
            }
            if (child instanceof Container) {
                collectBrowseButtons((Container) child, found);
            }
        }
    }

    private static Component findTree(Container container) {
        for (Component child : container.getComponents()) {
            Component tree = child instanceof javax.swing.JTree ? child : child instanceof Container ? findTree((Container) child) : null;
            if (tree != null) {
                return tree;
            }
        }
        return null;
    }

    /**
     * Whether the window is a command's output window, which stays open after the command with
     * the command's title, such as "Revert" or "Commit", the title of its dialog too.
     */
    static boolean isOutput(Window window) {
        javax.swing.JMenuBar bar = window instanceof ScreenSizedDialog ? ((ScreenSizedDialog) window).getJMenuBar() : null;
        return bar != null && bar.getMenuCount() > 0 && OutputTexts.getMenuTitle().equals(bar.getMenu(0).getText());
    }
}
