package talvatra;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies what a started process writes into a stream, so the process does not block on a full
 * output buffer.
 */
final class StreamPumper {
    private static final Logger LOG = LoggerFactory.getLogger("talvatra.process");

    private StreamPumper() {
    }

    /**
     * Copies the process's standard and error output into out on threads of their own and returns
     * at once.
     *
     * @param appContext the caller's executor; the copying does not run on it, since the caller
     * usually waits there for the process
     */
    static void pumpOutput(Process process, OutputStream out, AppContext appContext) {
        start(process.getInputStream(), out, "process-output");
        start(process.getErrorStream(), out, "process-error");
    }

    /**
     * Copies the process's error output into out until the process closes it; its standard
     * output is discarded meanwhile.
     */
    static void pumpOutputSync(Process process, OutputStream out, AppContext appContext) {
        start(process.getInputStream(), null, "process-output");
        copy(process.getErrorStream(), out);
    }

    private static void start(final InputStream in, final OutputStream out, String name) {
        Thread thread = new Thread(new Runnable() {
            public void run() {
                copy(in, out);
            }
        }, name);
        thread.setDaemon(true);
        thread.start();
    }

    /**
     * Copies until the end of the input; a null target drops the bytes.
     */
    private static void copy(InputStream in, OutputStream out) {
        byte[] buffer = new byte[4096];
        try {
            for (int count = in.read(buffer); count >= 0; count = in.read(buffer)) {
                if (out != null) {
                    synchronized (out) {
                        out.write(buffer, 0, count);
                    }
                }
            }
        } catch (IOException e) {
            LOG.debug("Process output ended: " + e.getMessage());
        } finally {
            FileUtils.closeQuietly(in);
        }
    }
}
