package talvatra;

import java.io.File;

/**
 * Turns stored path texts, which may start with a placeholder for a known directory, into files
 * and back.
 */
interface FileResolver2 {
    /**
     * Null gives null.
     */
    File resolve(String path);

    /**
     * Null gives null.
     */
    String unresolve(File file);
}
