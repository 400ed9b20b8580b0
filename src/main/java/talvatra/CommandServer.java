/*
 * A loopback-only TCP command channel between processes of one user. The static client side reads
 * the port number from a port file in the server root. It then sends a line-based request and
 * treats a single "ok" line as success. The server side binds the first free port from 4231 upward
 * and publishes it in that port file while holding prelock and postlock files. It then accepts
 * connections forever, handing each to a SocketCommandHandler. All handlers share one registry,
 * state provider, drive resolver and SessionState. Commands become reachable by name through
 * registerCommand, which feeds both the registry and the dispatcher.
 */
package talvatra;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;

public final class CommandServer extends BackgroundWorker {
    final ServerContext serverContext;
    private final OsxServiceDispatcher dispatcher;
    private final QuickCommandRegistry registry;
    private final DriveApplicabilityResolver driveResolver;
    private final ServerStateProvider stateProvider;

    /**
     * Passes dir as the only argument, or no arguments when dir is null. Any I/O failure,
     * including a missing or unreadable port file, yields false.
     */
    public static boolean openFrame(String dir) {
        try {
            return sendCommand(readPort(), "open-frame", dir != null ? new String[]{dir} : new String[0]);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Sends "exit" with one empty argument; if that throws an IOException, it pings instead and
     * drops any exception from the ping.
     */
    public static void shutdown() {
        try {
            sendCommand(readPort(), "exit", new String[]{""});
        } catch (IOException e) {
            try {
                ping();
            } catch (Exception e1) {
            }
        }

    }

    /**
     * True only when the server answers with the single line "ok".
     */
    public static boolean ping() {
        try {
            return sendCommand(readPort(), "ping", new String[]{""});
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * The server root is created first if it does not exist yet.
     */
    public static File lockFile() {
        return new File(getServerRoot(), "_lock_");
    }

    // Sends the action and its escaped arguments, ended by an empty line; succeeds if the reply is a single "ok" line
    public static boolean sendCommand(int port, String action, String... args) throws IOException {
        Socket socket = new Socket("127.0.0.1", port);

        boolean result;
        try {
            PrintWriter writer = new PrintWriter(new OutputStreamWriter(socket.getOutputStream()));

            try {
                BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream()));

                try {
                    writer.println(action);
                    // An empty args array sends just the action line and the empty terminating
                    // line.
                    for(String arg : args) {
                        writer.println(LineEscaper.escape(arg, true));
                    }

                    writer.println("");
                    writer.flush();
                    ArrayList items = new ArrayList();

                    // Reads until an empty line or end of stream. For example, the reply "ok"
                    // followed by "" gives items ["ok"] and true, while "ok", "busy" gives false.
                    for(String line = reader.readLine(); line != null && line.length() != 0; line = reader.readLine()) {
                        items.add(line);
                    }

                    result = items.size() == 1 && ((String)items.get(0)).equals("ok");
                } finally {
                    reader.close();
                }
            } finally {
                writer.close();
            }
        } finally {
            socket.close();
        }

        return result;
    }

    /**
     * The helpers are built once and reused by every connection handler: state from the change
     * monitor, commands from preferences and drives from the cache roots.
     */
    public CommandServer(ServerContext model, OsxServiceDispatcher appHandler, FileMonitor changeMonitor) {
        super("Command-Server");
        this.serverContext = model;
        this.dispatcher = appHandler;
        this.stateProvider = new ServerStateProvider(changeMonitor);
        this.registry = new QuickCommandRegistry(model.getPreferences());
        this.driveResolver = new DriveApplicabilityResolver(model.getCacheSettings().getRoots());
    }

    @Override
    protected void work() throws IOException {
        Logger logger = LoggerFactory.getLogger("talvatra.server");
        File portFile = getPortFile();
        // Null means a lock was refused or the port file couldn't be written.
        ServerSocket serverSocket = createServerSocket(portFile, logger);
        if(serverSocket == null) {
            logger.warn("Couldn\'t create socket, probably another process is already running?");
        } else {
            logger.info("Server is connected to " + serverSocket.getLocalPort() + ".");
            // A third lock, the port file name plus .lock, is taken once the port is published.
            FileLock.acquire(new File(portFile.getPath() + ".lock"), null);

            // One SessionState is shared by every connection for the worker's lifetime.
            SessionState state = new SessionState();

            while(true) {
                Socket socket;
                try {
                    socket = serverSocket.accept();
                } catch (IOException e) {
                    // A failed accept is logged, and the loop keeps listening instead of ending
                    // the worker.
                    logger.error(e.getMessage());
                    continue;
                }

                logger.debug("Accepted connection");
                SocketCommandHandler handler = new SocketCommandHandler(socket, this.registry, this.stateProvider, this.driveResolver, state, this.serverContext);
                // Each connection is handed off through the settings' submit, and the loop returns
                // to accept the next one.
                this.serverContext.getSettings().submit(handler);
            }
        }
    }

    public EditionCheck getContext() {
        return this.serverContext.getTimerService();
    }

    public void registerHandlers() {
        // Only open-frame is registered here; each command registers its own listener through
        // registerCommand.
        this.dispatcher.registerHandler("open-frame", new OpenFrameListener(this));
    }

    /**
     * Makes the command both listed, with its label and menu, and dispatchable by name through a
     * CommandListener.
     */
    public void registerCommand(String name, CommandHandler handler, String menuLabel, String menu) {
        this.registry.register(name, handler, menuLabel, menu);
        this.dispatcher.registerHandler(name, new CommandListener(this, handler));
    }

    private static ServerSocket openServerSocket(int firstPort) throws IOException {
        IOException firstError = null;

        for(int port = firstPort; port < 65535; ++port) {
            try {
                InetAddress address = InetAddress.getByName("127.0.0.1");
                return new ServerSocket(port, 50, address);
            } catch (IOException e) {
                if(firstError == null) {
                    firstError = e;
                }
            }
        }

        // The loop ends without returning only after a failure on every port, so firstError is set
        // unless firstPort is 65535 or more.
        Assert.notNull(firstError);
        throw new IOException("Can\'t find free local port: " + firstError);
    }

    private static File getServerRoot() {
        // The talvatra.server-root property wins only if it names an existing directory; otherwise
        // the per-user settings directory is used and created if missing.
        String prop = System.getProperty("talvatra.server-root");
        if(prop != null && new File(prop).isDirectory()) {
            return new File(prop);
        } else {
            File root = Installation.getSettingsDirectory("talvatra", "TalvaTra");
            if(!root.isDirectory()) {
                boolean s = root.mkdirs();
                Assert.isTrue(s);
            }

            return root;
        }
    }

    /**
     * Parses the first line; an empty file or a non-numeric line becomes an IOException, so
     * callers handle a single exception type.
     */
    private static int readPort() throws IOException {
        File portFile = getPortFile();
        BufferedReader reader = new BufferedReader(new FileReader(portFile));

        try {
            return Integer.parseInt(reader.readLine());
        } catch (NumberFormatException e) {
            throw new IOException("Invalid port file: " + e.getMessage());
        } finally {
            reader.close();
        }
    }

    private static File getPortFile() {
        // On Windows the port file name includes the user name, giving each user a separate file;
        // elsewhere it is simply "port".
        return Platform.isWindows()?new File(getServerRoot(), SystemUser.getName() + ".port"):new File(getServerRoot(), "port");
    }

    /**
     * Order: bind the socket, hold the .prelock, write the port, hold the .postlock. Any failed
     * step closes the socket and returns null, and the caller then does not serve.
     */
    private static ServerSocket createServerSocket(File file, Logger logger) throws IOException {
        ServerSocket result = openServerSocket(4231);
        boolean okay = FileLock.acquire(new File(file.getPath() + ".prelock"), null);
        if(!okay) {
            result.close();
            return null;
        } else {
            try {
                PrintWriter w = new PrintWriter(new FileWriter(file));

                try {
                    // Only the port number is written, which readPort reads back from the first
                    // line.
                    w.println(result.getLocalPort());
                } finally {
                    w.close();
                }
            } catch (IOException e) {
                logger.error(e.getMessage(), e);
                result.close();
                return null;
            }

            okay = FileLock.acquire(new File(file.getPath() + ".postlock"), null);
            if(!okay) {
                result.close();
                return null;
            } else {
                return result;
            }
        }
    }
}
