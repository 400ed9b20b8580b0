package talvatra;

import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.Level;

import org.tmatesoft.svn.util.SVNDebugLog;
import org.tmatesoft.svn.util.SVNDebugLogAdapter;
import org.tmatesoft.svn.util.SVNLogType;

/**
 * The connection log: once a stream is attached, everything SVNKit logs about its connections
 * (requests, responses and errors) is written there with a time stamp.
 */
final class ConnectionLogs {
    private static final ConnectionLogs INSTANCE = new ConnectionLogs();

    private PrintStream stream;

    private ConnectionLogs() {
    }

    static ConnectionLogs instance() {
        return INSTANCE;
    }

    synchronized boolean isLogging() {
        return stream != null;
    }

    /**
     * Starts writing SVNKit's log into the stream, which stays open from now on.
     */
    synchronized void attach(OutputStream out) {
        stream = new PrintStream(out, true, StandardCharsets.UTF_8);
        SVNDebugLog.setDefaultLog(new StreamLog(this));
    }

    synchronized void write(SVNLogType type, String text) {
        if (stream != null) {
            stream.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " [" + type.getName() + "] " + text);
        }
    }

    synchronized void write(SVNLogType type, Throwable thrown) {
        if (stream != null) {
            write(type, String.valueOf(thrown.getMessage()));
            thrown.printStackTrace(stream);
        }
    }

    /**
     * SVNKit's debug log, passing every message to the connection log.
     */
    static final class StreamLog extends SVNDebugLogAdapter {
        final ConnectionLogs owner;

        StreamLog(ConnectionLogs owner) {
            this.owner = owner;
        }

        public void log(SVNLogType type, Throwable thrown, Level level) {
            owner.write(type, thrown);
        }

        public void log(SVNLogType type, String message, Level level) {
            owner.write(type, message);
        }

        public void log(SVNLogType type, String label, byte[] data) {
            owner.write(type, label + "\n" + new String(data, StandardCharsets.UTF_8));
        }
    }
}
