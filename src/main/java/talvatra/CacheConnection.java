package talvatra;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.tmatesoft.svn.core.SVNException;

/**
 * The line protocol spoken with the status cache. Each request is one line, a command followed by
 * its arguments with the path last; the cache answers "OK", "ERROR message", or, for requests
 * that return data, data lines ended by "END". A status line reads
 * "STATUS kind nodeState directoryState change remote locked url path", with "-" for no change
 * and no URL.
 */
final class CacheConnection {
    private final BufferedReader in;
    private final BufferedWriter out;

    CacheConnection(Socket socket) throws IOException {
        in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
        out = new BufferedWriter(new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8));
    }

    /**
     * The files whose statuses the cache still has to write, for example after a crash.
     */
    List getPendingStatuses() throws IOException {
        send("PENDING");
        List files = new ArrayList();
        for (String line = readData(); line != null; line = readData()) {
            files.add(new File(line));
        }
        return files;
    }

    /**
     * Reports the statuses of file, and with recursive of everything below it, to the listener.
     *
     * @param remote         also report what the cache knows about the repository
     * @param wait           let the cache finish scanning the file before it answers
     * @param timeoutSeconds how long the cache may scan; null for no limit
     */
    void fetch(File file, boolean recursive, boolean remote, boolean wait, Integer timeoutSeconds, StatusListener listener)
            throws IOException {
        send("FETCH " + flag(recursive) + " " + flag(remote) + " " + flag(wait) + " "
                + (timeoutSeconds != null ? timeoutSeconds.toString() : "-") + " " + file.getAbsolutePath());
        for (String line = readData(); line != null; line = readData()) {
            if (line.startsWith("INVALID ")) {
                listener.onInvalidated(new File(line.substring(8)));
            } else if (line.startsWith("STATUS ")) {
                listener.onStatusEvent(parseStatus(line));
            } else {
                throw new IOException("Unexpected answer of the status cache: " + line);
            }
        }
    }

    void sync() throws IOException {
        request("SYNC");
    }

    void invalidate(File file, boolean recursive) throws IOException {
        request("INVALIDATE " + flag(recursive) + " " + file.getAbsolutePath());
    }

    /**
     * Hands the statuses over for the cache to keep.
     */
    void storeAll(List statusEvents) throws IOException {
        if (statusEvents.isEmpty()) {
            return;
        }
        StringBuilder request = new StringBuilder("STOREALL");
        for (Iterator it = statusEvents.iterator(); it.hasNext(); ) {
            request.append('\n').append(formatStatus((StatusEvent) it.next()));
        }
        request.append("\nEND");
        request(request.toString());
    }

    /**
     * Asks the cache to write the statuses of file, and with recursive of everything below it.
     */
    void store(File file, boolean recursive) throws IOException {
        request("STORE " + flag(recursive) + " " + file.getAbsolutePath());
    }

    void compact() throws IOException {
        request("COMPACT");
    }

    /**
     * Asks the cache to scan file again.
     */
    void refresh(File file, boolean recursive, boolean local, boolean remote) throws IOException {
        request("REFRESH " + flag(recursive) + " " + flag(local) + " " + flag(remote) + " " + file.getAbsolutePath());
    }

    /**
     * Asks the cache to index the files as roots.
     */
    void load(Collection files, boolean recursive) throws IOException {
        StringBuilder request = new StringBuilder("LOAD " + flag(recursive));
        for (Iterator it = files.iterator(); it.hasNext(); ) {
            request.append('\n').append(((File) it.next()).getAbsolutePath());
        }
        request.append("\nEND");
        request(request.toString());
    }

    void close() throws IOException {
        try {
            send("BYE");
        } finally {
            in.close();
            out.close();
        }
    }

    private void request(String request) throws IOException {
        send(request);
        String answer = in.readLine();
        if (answer == null) {
            throw new IOException("The status cache closed the connection.");
        }
        if (answer.startsWith("ERROR")) {
            throw new IOException("Status cache: " + answer.substring(5).trim());
        }
    }

    private void send(String request) throws IOException {
        out.write(request);
        out.write('\n');
        out.flush();
    }

    /**
     * The next data line; null at the END line.
     */
    private String readData() throws IOException {
        String line = in.readLine();
        if (line == null) {
            throw new IOException("The status cache closed the connection.");
        }
        if (line.startsWith("ERROR")) {
            throw new IOException("Status cache: " + line.substring(5).trim());
        }
        return "END".equals(line) ? null : line;
    }

    private static String flag(boolean value) {
        return value ? "1" : "0";
    }

    private static String formatStatus(StatusEvent event) {
        ChangeType change = event.getChangeType();
        RepositoryUrl url = event.getEntry().getRepository();
        return "STATUS " + event.getKind().name() + " " + event.getNodeState().name() + " "
                + event.getDirectoryState().name() + " "
                + (change == ChangeType.ADDED ? "ADDED" : change == ChangeType.DELETED ? "DELETED" : "-") + " "
                + flag(event.isRemote()) + " " + flag(event.isLocked()) + " "
                + (url != null ? url.toString() : "-") + " " + event.getEntry().getFile().getAbsolutePath();
    }

    private static StatusEvent parseStatus(String line) throws IOException {
        String[] parts = line.split(" ", 9);
        if (parts.length != 9) {
            throw new IOException("Malformed status line of the status cache: " + line);
        }
        try {
            ChangeType change = "ADDED".equals(parts[4]) ? ChangeType.ADDED : "DELETED".equals(parts[4]) ? ChangeType.DELETED : null;
            RepositoryUrl url = "-".equals(parts[7]) ? null : RepositoryUrl.parse(parts[7]);
            return new StatusEvent(new File(parts[8]), url, EventKind.valueOf(parts[1]), NodeState.valueOf(parts[2]),
                    DirectoryState.valueOf(parts[3]), change, "1".equals(parts[5]), "1".equals(parts[6]));
        } catch (IllegalArgumentException e) {
            throw new IOException("Malformed status line of the status cache: " + line);
        } catch (SVNException e) {
            throw new IOException("Malformed URL in a status line of the status cache: " + line);
        }
    }
}
