package talvatra;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/**
 * Opens the socket to the status cache, which listens on this machine. The cache writes its port
 * into a port file; a failed cache writes "error", the time in milliseconds, its message and
 * details on separate lines instead.
 */
public final class CacheSocketConnector {
    /**
     * Names the port file when no file is given.
     */
    static final String PORT_FILE_PROPERTY = "talvatra.statuscache.portfile";

    private CacheSocketConnector() {
    }

    /**
     * Connects to the cache whose port file is given, or to the one the system property names
     * when portFile is null. Null when there is no port file, that is, no cache is running.
     *
     * @throws StatusCacheException when the cache reported a failure in its port file
     */
    public static Socket open(File portFile) throws IOException {
        if (portFile == null) {
            String name = System.getProperty(PORT_FILE_PROPERTY);
            if (name == null) {
                return null;
            }
            portFile = new File(name);
        }
        if (!portFile.isFile()) {
            return null;
        }
        BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(portFile), StandardCharsets.UTF_8));
        String first;
        try {
            first = reader.readLine();
            if ("error".equals(first)) {
                long timestamp = parseLong(reader.readLine());
                String message = reader.readLine();
                StringBuilder details = new StringBuilder();
                for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                    details.append(details.length() > 0 ? "\n" : "").append(line);
                }
                throw new StatusCacheException(message != null ? message : "The status cache failed.",
                        details.length() > 0 ? details.toString() : null, timestamp);
            }
        } finally {
            reader.close();
        }
        int port;
        try {
            port = Integer.parseInt(first != null ? first.trim() : "");
        } catch (NumberFormatException e) {
            throw new IOException("Invalid status cache port file " + portFile);
        }
        return new Socket(InetAddress.getLoopbackAddress(), port);
    }

    private static long parseLong(String text) {
        try {
            return text != null ? Long.parseLong(text.trim()) : 0L;
        } catch (NumberFormatException e) {
            return 0L;
        }
    }
}
