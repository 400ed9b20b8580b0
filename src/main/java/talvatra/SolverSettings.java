package talvatra;

import java.io.File;

/**
 * Where the conflict solver keeps its files and how it reads and writes the merged file.
 */
public interface SolverSettings {
    File getTempDirectory();

    File getConfigDirectory();

    /**
     * The charset the files are read and written with.
     */
    String getCharset();
}
