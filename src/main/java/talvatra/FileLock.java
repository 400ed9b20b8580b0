package talvatra;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.OverlappingFileLockException;
import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide exclusive locks on lock files. A lock that is obtained is held until the program
 * ends, so a second process asking for the same file is refused.
 */
final class FileLock {
    private static final Logger LOG = LoggerFactory.getLogger("talvatra.filelock");

    /**
     * Keeps the channels and their locks reachable, so they are not released by garbage collection.
     */
    private static final List held = new ArrayList();

    private FileLock() {
    }

    /**
     * Returns true when the lock on the file was obtained, false when another process holds it or
     * the file cannot be opened. A logger, when given, receives the reason of a failure.
     */
    public static synchronized boolean acquire(File file, Logger logger) {
        Logger log = logger != null ? logger : LOG;
        try {
            FileChannel channel = new RandomAccessFile(file, "rw").getChannel();
            java.nio.channels.FileLock lock;
            try {
                lock = channel.tryLock();
            } catch (OverlappingFileLockException e) {
                lock = null;
            } catch (IOException e) {
                channel.close();
                throw e;
            }
            if (lock == null) {
                channel.close();
                log.info("Lock " + file + " is held by another process.");
                return false;
            }
            held.add(lock);
            return true;
        } catch (IOException e) {
            log.warn("Can't lock " + file + ": " + e.getMessage());
            return false;
        }
    }
}
