package talvatra;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.tmatesoft.svn.core.SVNException;

import com.miratra.svn.status.StatusScanner;

/**
 * Serves one connection of the command server. A request is an action line, one escaped line per
 * argument and an empty line; the reply is one line per result and an empty line.
 * <ul>
 * <li>"ping" answers "ok"; "exit" answers "ok" and ends the program.</li>
 * <li>"menu" with paths answers the shell context-menu lines for them and remembers the paths.</li>
 * <li>"state" with paths answers one line per path with its state.</li>
 * <li>"open-frame" and the registered commands are dispatched with their paths, or with the
 * remembered paths when a command comes without any, and answer "ok".</li>
 * </ul>
 */
final class SocketCommandHandler implements Runnable {
    static final Logger LOG = LoggerFactory.getLogger("talvatra.server.command");

    /**
     * Set once the user was offered the status cache configuration in this run.
     */
    private static boolean cacheConfigurationOffered;

    private final Socket socket;
    private final QuickCommandRegistry registry;
    private final ServerStateProvider stateProvider;
    private final DriveApplicabilityResolver driveResolver;
    private final SessionState state;
    private final ServerContext serverContext;

    SocketCommandHandler(Socket socket, QuickCommandRegistry registry, ServerStateProvider stateProvider,
                         DriveApplicabilityResolver driveResolver, SessionState state, ServerContext serverContext) {
        this.socket = socket;
        this.registry = registry;
        this.stateProvider = stateProvider;
        this.driveResolver = driveResolver;
        this.state = state;
        this.serverContext = serverContext;
    }

    public void run() {
        boolean exit = false;
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8"));
            PrintWriter writer = new PrintWriter(new OutputStreamWriter(socket.getOutputStream(), "UTF-8"));
            String action = reader.readLine();
            if (action == null) {
                return;
            }
            List args = new ArrayList();
            for (String line = reader.readLine(); line != null && line.length() != 0; line = reader.readLine()) {
                args.add(LineEscaper.unescape(line));
            }
            LOG.debug("Request " + action + " " + args);
            exit = "exit".equals(action);
            List reply = handle(action, args);
            for (Iterator it = reply.iterator(); it.hasNext();) {
                writer.println((String) it.next());
            }
            writer.println("");
            writer.flush();
        } catch (IOException e) {
            LOG.error(e.getMessage(), e);
        } finally {
            try {
                socket.close();
            } catch (IOException e) {
                LOG.debug(e.getMessage());
            }
        }
        if (exit) {
            serverContext.exit();
        }
    }

    private List handle(String action, List args) {
        if ("ping".equals(action) || "exit".equals(action)) {
            return Collections.singletonList("ok");
        }
        if ("menu".equals(action)) {
            state.setSelection(args);
            StatusCache cache = StatusCache.ofPaths(args, driveResolver, DriveApplicability.ALL);
            try {
                return registry.buildMenuLines(cache);
            } finally {
                cache.clearCache();
            }
        }
        if ("state".equals(action)) {
            return stateProvider.getStates(args);
        }
        boolean openFrame = "open-frame".equals(action);
        if (!openFrame && registry.findOwner(action) == null) {
            LOG.warn("Unknown command " + action);
            return Collections.singletonList("unknown command " + action);
        }
        List paths = args.isEmpty() && !openFrame ? state.getSelection() : args;
        serverContext.getDispatcher().onCommand(action, toFiles(paths));
        return Collections.singletonList("ok");
    }

    private static List toFiles(List paths) {
        List files = new ArrayList();
        for (Iterator it = paths.iterator(); it.hasNext();) {
            Object path = it.next();
            files.add(path instanceof File ? (File) path : new File(String.valueOf(path)));
        }
        return files;
    }

    /**
     * The deepest directory that contains all given files or paths; a single file gives its own
     * directory. Null for no paths or paths without a common directory.
     */
    public static File findCommonDirectory(List paths) {
        File common = null;
        for (Iterator it = toFiles(paths).iterator(); it.hasNext();) {
            File file = ((File) it.next()).getAbsoluteFile();
            File dir = file.isDirectory() ? file : file.getParentFile();
            if (common == null) {
                common = dir;
                continue;
            }
            while (common != null && !isAncestor(common, file)) {
                common = common.getParentFile();
            }
            if (common == null) {
                return null;
            }
        }
        return common;
    }

    private static boolean isAncestor(File dir, File file) {
        for (File f = file; f != null; f = f.getParentFile()) {
            if (f.equals(dir)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The project that the files belong to: a listed project, or else a new project on the project
     * defaults' settings (so choices and commit messages carry over to the next command) for the
     * working copy around them, or for their directory when it is in none (a check-out target).
     * Null when they have no common directory.
     */
    public static Project2 resolveWorkingCopy(ServerContext serverContext, StatusCache cache) {
        File dir = findCommonDirectory(cache.getRoots());
        if (dir == null) {
            LOG.info("No common directory for " + cache.getRoots());
            return null;
        }
        Project2 project = ProjectLocator.find(serverContext.getPreferences(), dir);
        if (project != null) {
            return project;
        }
        IgnoreRules rules = IgnoreRules.create();
        try {
            File root = StatusScanner.findRoot(dir, rules, false);
            if (root == null) {
                LOG.info(dir + " is not in a working copy");
                root = dir;
            }
            return Project2.createProjectWithSettings(root, serverContext.getStatusCache().getProjectDefaults().getDefaults());
        } catch (SVNException e) {
            LOG.error(e.getMessage(), e);
            return null;
        } finally {
            rules.release();
        }
    }

    /**
     * On Windows, where the Explorer integration reads file states from the status cache, offers
     * once per run to configure the cache when it has no root paths.
     */
    public static void offerStatusCacheConfiguration(ServerContext serverContext, ParentWindow parent) {
        if (!Platform.isWindows()) {
            return;
        }
        CacheSettings settings = serverContext.getCacheSettings();
        synchronized (SocketCommandHandler.class) {
            if (cacheConfigurationOffered || !settings.isEnabled() || !settings.getRoots().isEmpty()) {
                return;
            }
            cacheConfigurationOffered = true;
        }
        if (Dialogs.confirm(ServerTexts.getCacheTitle(), ServerTexts.getCacheQuestion(), ServerTexts.getCacheDetails(),
                ServerTexts.getConfigureButton(), true, parent)) {
            CacheSettingsDialog.show(serverContext.getStatusCacheSettings(), serverContext.getSettings(), parent);
        }
    }
}
