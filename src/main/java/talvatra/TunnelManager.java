package talvatra;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import org.jetbrains.annotations.NotNull;
import org.tmatesoft.svn.core.SVNURL;

/**
 * Runs the tunnels of svn:// profiles: the tunnel's command with its parameters (placeholders
 * replaced by the profile URL's host, port and user), or the svnserve a profile starts itself, as
 * a local process, one per local port, until it is closed or the program ends.
 */
final class TunnelManager implements ConnectionHandler {
    private static final Logger LOG = LoggerFactory.getLogger("talvatra.tunnels");
    /**
     * What ${command} stands for: the tunnel mode of the server that the tunnel reaches.
     */
    private static final String SERVER_COMMAND = "svnserve -t";
    /**
     * The svnserve a profile starts when no other was chosen: the one on the PATH.
     */
    private static final String SVNSERVE = "svnserve";
    private static final int START_TIMEOUT_MILLIS = 10000;

    private final ApplicationContext2 profiles;
    private final Map processes = new HashMap();

    TunnelManager(@NotNull ApplicationContext2 profiles) {
        this.profiles = profiles;
        Runtime.getRuntime().addShutdownHook(new Thread(new Closer(this), "Tunnel-Closer"));
    }

    public void openTunnel(TunnelSpec settings, boolean interactive, RepositoryUrl url) {
        String name = settings.getName();
        SVNURL svnUrl = url.toSvnUrl();
        int port = svnUrl.getPort();
        synchronized (this) {
            Process running = (Process) processes.get(Integer.valueOf(port));
            if (running != null && running.isAlive()) {
                return;
            }
        }
        File root = settings.getRepositoryRoot();
        TunnelSpec tunnel = root != null ? settings : findTunnel(name);
        try {
            if (tunnel == null) {
                throw new IOException(TunnelTexts.getUnknownTunnel(name));
            }
            List command = new ArrayList();
            if (root != null) {
                // The profile's own svnserve serves the directory at the URL's host and port.
                command.add(tunnel.getCommand() != null ? tunnel.getCommand() : SVNSERVE);
                command.addAll(Arrays.asList("-d", "--foreground", "--listen-host", svnUrl.getHost(), "--listen-port",
                        String.valueOf(port), "-r", root.getPath()));
                name = root.getPath();
            } else {
                command.addAll(commandLine(tunnel, svnUrl.getHost(), port, svnUrl.getUserInfo()));
            }
            LOG.info("Opening tunnel " + name + ": " + command);
            ProcessBuilder builder = new ProcessBuilder(command);
            builder.redirectErrorStream(true);
            builder.redirectOutput(ProcessBuilder.Redirect.DISCARD);
            Process process = builder.start();
            synchronized (this) {
                Process previous = (Process) processes.put(Integer.valueOf(port), process);
                if (previous != null && previous.isAlive()) {
                    processes.put(Integer.valueOf(port), previous);
                    process.destroy();
                    return;
                }
            }
            try {
                waitForPort(process, port);
            } catch (IOException e) {
                synchronized (this) {
                    processes.remove(Integer.valueOf(port), process);
                }
                process.destroy();
                throw e;
            }
        } catch (IOException e) {
            reportFailure(name, e.getMessage(), interactive);
        } catch (ParseException e) {
            reportFailure(name, e.getMessage(), interactive);
        }
    }

    /**
     * The tunnel's command and its parameters, split at white space, with the placeholders replaced
     * by the host, port and user and ${command} by the tunnel mode of the server.
     */
    static List commandLine(TunnelSpec tunnel, String host, int port, String user) throws ParseException {
        List command = new ArrayList();
        command.add(tunnel.getCommand());
        String parameters = TunnelVariables.resolve(tunnel.getVariables(), host, port, user, SERVER_COMMAND);
        for (StringTokenizer tokens = new StringTokenizer(parameters); tokens.hasMoreTokens(); ) {
            command.add(tokens.nextToken());
        }
        return command;
    }

    public void closeTunnel(int port, boolean force) {
        Process process;
        synchronized (this) {
            process = (Process) processes.remove(Integer.valueOf(port));
        }
        if (process == null) {
            return;
        }
        LOG.info("Closing the tunnel on port " + port);
        if (force) {
            process.destroyForcibly();
        } else {
            process.destroy();
        }
    }

    private TunnelSpec findTunnel(String name) {
        for (Iterator it = profiles.getTunnels().getTunnels().iterator(); it.hasNext(); ) {
            TunnelSpec tunnel = (TunnelSpec) it.next();
            if (tunnel.getName() != null && tunnel.getName().equals(name)) {
                return tunnel;
            }
        }
        return null;
    }

    /**
     * Waits until the tunnel accepts connections on the local port, or its process ends.
     */
    private static void waitForPort(Process process, int port) throws IOException {
        long end = System.currentTimeMillis() + START_TIMEOUT_MILLIS;
        while (System.currentTimeMillis() < end) {
            if (!process.isAlive()) {
                throw new IOException(TunnelTexts.getTunnelEnded(process.exitValue()));
            }
            Socket probe = new Socket();
            try {
                probe.connect(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 500);
                return;
            } catch (IOException e) {
                Waiter.waitFor(0.2);
            } finally {
                probe.close();
            }
        }
        throw new IOException(TunnelTexts.getTunnelTimeout(port));
    }

    private static void reportFailure(String name, String message, boolean interactive) {
        LOG.warn("Tunnel " + name + ": " + message);
        if (interactive) {
            Dialogs.showError(TunnelTexts.getTunnelFailedTitle(), TunnelTexts.getTunnelFailed(name), message, false,
                              AppInfo.getInstance().getParentWindow());
        }
    }

    synchronized void closeAll() {
        for (Iterator it = processes.values().iterator(); it.hasNext(); ) {
            ((Process) it.next()).destroy();
        }
        processes.clear();
    }

    /**
     * Ends the tunnels with the program.
     */
    private static final class Closer implements Runnable {
        private final TunnelManager owner;

        Closer(TunnelManager owner) {
            this.owner = owner;
        }

        public void run() {
            owner.closeAll();
        }
    }
}
